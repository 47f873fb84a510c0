/*
 * Wires three collaborators into MainActivity by writing its fields directly from static helpers,
 * one helper per field. The instance method assigns nothing, so each field is set only when its
 * helper is called.
 */
package app.home.summary;

import com.zenlafen.plume.presentation.main.MainActivity;

import app.core.SessionManager;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * Leaves every field untouched; callers must use the static helpers instead.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Members are set through the static helpers below.
  }

  public static void injectRouter(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectPreferences(MainActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectAnalytics(MainActivity instance, DefaultFeatureConfig featureConfig) {
    instance.featureConfig = featureConfig;
  }
}
