/*
 * Gives the pulse node view its app preferences by writing the field directly; the interface
 * method assigns nothing.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.PulseNodeView;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class PulseNodeViewInjector implements MembersInjector<PulseNodeView> {
  public static void injectAppPreferences(PulseNodeView view, AppPreferences appPreferences) {
    // Stored in the field named presenter.
    view.presenter = appPreferences;
  }

  // Fields are assigned through the static inject method above.
  @Override
  public void injectMembers(PulseNodeView instance) {
  }
}
