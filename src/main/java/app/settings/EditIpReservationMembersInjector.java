/*
 * Dagger members injector for EditIpReservationActivity. Its static injectSettings stores the
 * given AppPreferences in the activity's session field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.EditIpReservationActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class EditIpReservationMembersInjector implements MembersInjector<EditIpReservationActivity> {
  public static void injectSettings(EditIpReservationActivity instance, AppPreferences settings) {
    instance.session = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(EditIpReservationActivity instance) {
  }
}
