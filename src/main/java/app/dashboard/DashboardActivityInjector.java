/*
 * Dagger member injector for DashboardActivity whose injectMembers does nothing. Each of the three
 * static methods writes one dependency straight into a field of the activity.
 */
package app.dashboard;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.ispSpeedTest.DashboardActivity;

import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class DashboardActivityInjector implements MembersInjector<DashboardActivity> {
  @Override
  public void injectMembers(DashboardActivity instance) {
    // Injection is done through the static methods below.
  }

  public static void injectCustomerRepository(DashboardActivity instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * The preferences go into the activity's appSettings field.
   */
  public static void injectUserSession(DashboardActivity instance, AppPreferences userSession) {
    instance.appSettings = userSession;
  }

  /**
   * The PubNub client goes into pubNubChannels despite the method's name.
   */
  public static void injectHomeNavigator(DashboardActivity instance,
      PubNubClient pubNubChannels) {
    instance.pubNubChannels = pubNubChannels;
  }
}
