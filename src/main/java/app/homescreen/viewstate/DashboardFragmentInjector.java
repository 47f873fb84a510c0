/*
 * Dagger member injector typed to HomeOfflinePresenter, not a fragment, and its injectMembers is
 * empty. Four static methods each assign one field of the presenter: appPrefs, partnerPrefs,
 * customerRepository and pubNub.
 */
package app.homescreen.viewstate;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class DashboardFragmentInjector implements MembersInjector<HomeOfflinePresenter> {
  @Override
  public void injectMembers(HomeOfflinePresenter instance) {
    // Injection is done through the static methods below.
  }

  public static void injectUserSession(HomeOfflinePresenter instance,
      AppPreferences userSession) {
    instance.appPrefs = userSession;
  }

  public static void injectSessionManager(HomeOfflinePresenter instance,
      DefaultFeatureConfig sessionManager) {
    instance.partnerPrefs = sessionManager;
  }

  public static void injectCustomerRepository(HomeOfflinePresenter instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * The PubNub client goes into the presenter's pubNub field despite the method's name.
   */
  public static void injectHomeNavigator(HomeOfflinePresenter instance,
      PubNubClient pubNub) {
    instance.pubNub = pubNub;
  }
}
