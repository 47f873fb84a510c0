/*
 * Assigns five dependencies to a SplashScreenFragment through static per-field methods, and
 * injectMembers does nothing. Several method names differ from the fields they set: injectConfig
 * sets debugPrefs, injectSessionStore sets appPrefs and injectPreferences sets partnerPrefs. Two
 * types named AppPreferences come from different packages, app.config for the config and app.prefs
 * for the session store.
 */
package d.k.b.d0.splash;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.presentation.splash.SplashScreenFragment;

import app.core.SessionManager;
import app.config.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class SplashScreenFragment_MembersInjector implements MembersInjector<SplashScreenFragment> {
  @Override
  public void injectMembers(SplashScreenFragment instance) {
  }

  public static void injectConfig(SplashScreenFragment instance, AppPreferences config) {
    instance.debugPrefs = config;
  }

  public static void injectCustomerApi(SplashScreenFragment instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectSessionStore(SplashScreenFragment instance,
      app.prefs.AppPreferences sessionStore) {
    instance.appPrefs = sessionStore;
  }

  /**
   * The userManager field holds a SessionManager, and it is injected under the navigator name.
   */
  public static void injectNavigator(SplashScreenFragment instance, SessionManager navigator) {
    instance.userManager = navigator;
  }

  public static void injectPreferences(SplashScreenFragment instance,
      DefaultFeatureConfig preferences) {
    instance.partnerPrefs = preferences;
  }
}
