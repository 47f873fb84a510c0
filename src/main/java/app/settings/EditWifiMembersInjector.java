/*
 * Dagger members injector for EditWifiActivity. Its static injectSettings stores the given
 * AppPreferences in the activity's session field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.EditWifiActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class EditWifiMembersInjector implements MembersInjector<EditWifiActivity> {
  public static void injectSettings(EditWifiActivity instance, AppPreferences settings) {
    instance.session = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(EditWifiActivity instance) {
  }
}
