/*
 * Dagger members injector for SelectDeviceActivity; its static injectSession writes the
 * preferences into the activity's session field, while injectMembers assigns nothing.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.SelectDeviceActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class SelectDeviceActivity_MembersInjector implements MembersInjector<SelectDeviceActivity> {
	public static void injectSession(SelectDeviceActivity instance, AppPreferences session) {
		instance.session = session;
	}

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(SelectDeviceActivity instance) {
  }
}
