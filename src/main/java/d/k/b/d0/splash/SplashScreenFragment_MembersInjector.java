package d.k.b.d0.splash;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.presentation.splash.SplashScreenFragment;

import app.core.SessionManager;
import app.config.AppConfig;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

/**
 * injectMembers sets nothing, so a field is set only when its static inject method is called.
 */
public final class SplashScreenFragment_MembersInjector implements MembersInjector<SplashScreenFragment> {
  @Override
  public void injectMembers(SplashScreenFragment instance) {
  }

  public static void injectConfig(SplashScreenFragment instance, AppConfig config) {
    instance.config = config;
  }

  public static void injectCustomerApi(SplashScreenFragment instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectSessionStore(SplashScreenFragment instance, AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }

  /**
   * The navigator field holds a SessionManager, and it is injected under that name.
   */
  public static void injectNavigator(SplashScreenFragment instance, SessionManager navigator) {
    instance.navigator = navigator;
  }

  public static void injectPreferences(SplashScreenFragment instance,
      DefaultFeatureConfig preferences) {
    instance.preferences = preferences;
  }
}
