/*
 * Sets the session preferences on a NewDeviceReservationActivity under Dagger's MembersInjector
 * contract, taking a fresh get from the stored Provider on each injectMembers call.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.NewDeviceReservationActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewDeviceReservationActivityInjector
    implements MembersInjector<NewDeviceReservationActivity> {
  @Override
  public void injectMembers(NewDeviceReservationActivity instance) {
    injectSession(instance, sessionProvider.get());
  }

  private final Provider<AppPreferences> sessionProvider;

  public NewDeviceReservationActivityInjector(Provider<AppPreferences> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  /**
   * Can be called on its own to set the field without going through a provider.
   */
  public static void injectSession(
      NewDeviceReservationActivity instance, AppPreferences session) {
    instance.session = session;
  }
}
