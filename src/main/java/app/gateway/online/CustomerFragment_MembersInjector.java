/*
 * Fills the six dependencies of a GatewayOnlinePresenter by writing each argument into one field
 * of the instance. The methods share no state and can run in any order. None checks its argument,
 * so a null is stored unchanged.
 */
package app.gateway.online;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.persist.AppDatabase;

import app.config.DefaultFeatureConfig;
import app.core.SessionManager;
import app.membership.found.HomeStatusLoader;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class CustomerFragment_MembersInjector {
  public static void injectCustomerApi(GatewayOnlinePresenter instance,
      CustomerApi customerApi) {
      instance.customerApi = customerApi;
  }

  public static void injectRouter(GatewayOnlinePresenter instance,
      HomeStatusLoader onBoardingManager) {
      instance.onBoardingManager = onBoardingManager;
  }

  public static void injectPreferences(GatewayOnlinePresenter instance,
      AppPreferences appPrefs) {
      instance.appPrefs = appPrefs;
  }

  public static void injectDatabase(GatewayOnlinePresenter instance, AppDatabase appDatabase) {
      instance.appDatabase = appDatabase;
  }

  /**
   * The parameter type decides what is stored: a DefaultFeatureConfig goes into partnerPrefs.
   */
  public static void injectAnalyticsTracker(GatewayOnlinePresenter instance,
      DefaultFeatureConfig partnerPrefs) {
      instance.partnerPrefs = partnerPrefs;
  }

  /**
   * A SessionManager argument is stored in userManager.
   */
  public static void injectNavigator(GatewayOnlinePresenter instance, SessionManager userManager) {
      instance.userManager = userManager;
  }
}
