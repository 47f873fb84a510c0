/*
 * Dagger members injector for DhcpReservationsActivity; its static injectSession writes the
 * preferences into the activity's session field, while injectMembers assigns nothing.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.DhcpReservationsActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class DhcpReservationsActivity_MembersInjector implements MembersInjector<DhcpReservationsActivity> {
	public static void injectSession(DhcpReservationsActivity instance, AppPreferences session) {
		instance.session = session;
	}

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(DhcpReservationsActivity instance) {
  }
}
