/*
 * Dagger members injector for the debug settings activity. Each static method assigns one
 * dependency directly to a field of the activity. injectMembers assigns nothing, so the fields are
 * set only when the static methods are called.
 */
package app.debug;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.debug.DebugSettingsActivity;

import app.animation.WifiConnector;
import app.config.AppPreferences;
import app.config.DefaultFeatureConfig;
import app.core.SessionManager;

import dagger.MembersInjector;

public final class DebugSettingsActivityInjector implements MembersInjector<DebugSettingsActivity> {
  public static void injectDebugPrefs(DebugSettingsActivity instance, AppPreferences debugPrefs) {
    instance.debugPrefs = debugPrefs;
  }

  public static void injectSecondaryPrefs(DebugSettingsActivity instance, DefaultFeatureConfig secondaryPrefs) {
    instance.secondaryPrefs = secondaryPrefs;
  }

  /**
   * Takes the app.prefs AppPreferences type, which is distinct from the app.config AppPreferences
   * passed to injectDebugPrefs.
   */
  public static void injectAppPrefs(DebugSettingsActivity instance,
      app.prefs.AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectUserManager(DebugSettingsActivity instance, SessionManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCustomerRepository(DebugSettingsActivity instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * The WifiConnector argument is stored in the activity's sessionStore2 field.
   */
  public static void injectSessionStore(DebugSettingsActivity instance,
      WifiConnector sessionStore2) {
    instance.sessionStore2 = sessionStore2;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(DebugSettingsActivity instance) {
  }
}
