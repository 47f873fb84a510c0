/*
 * Supplies the copy-password view with app preferences by writing its field directly; the
 * interface method does no injection of its own.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.CopyWifiPasswordView;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class CopyWifiPasswordViewInjector implements MembersInjector<CopyWifiPasswordView> {
  public static void injectAppPreferences(CopyWifiPasswordView view, AppPreferences appPreferences) {
    view.appPreferences = appPreferences;
  }

  // Fields are assigned through the static inject method above.
  @Override
  public void injectMembers(CopyWifiPasswordView instance) {
  }
}
