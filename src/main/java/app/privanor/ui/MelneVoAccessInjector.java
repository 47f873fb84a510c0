/*
 * Stores an AppPreferences object in MelneVoAccessActivity's tracker field; injectPresenter writes
 * only that field, and injectMembers sets nothing at all.
 */
package app.privanor.ui;

import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class MelneVoAccessInjector implements MembersInjector<MelneVoAccessActivity> {
    public static void injectPresenter(MelneVoAccessActivity instance, AppPreferences appPreferences) {
        instance.tracker = appPreferences;
    }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(MelneVoAccessActivity instance) {
  }
}
