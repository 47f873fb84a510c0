/*
 * Sets the navigation view's preferences, feature flags and a second preferences object through
 * static field writes; injectMembers leaves the instance untouched.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.PlumeNavigationView;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class NavigationViewInjector implements MembersInjector<PlumeNavigationView> {
  public static void injectAppPreferences(PlumeNavigationView view, AppPreferences appPreferences) {
    view.appPrefs = appPreferences;
  }

  public static void injectFeatureFlags(PlumeNavigationView view, DefaultFeatureConfig featureFlags) {
    view.featureConfig = featureFlags;
  }

  /**
   * The fully qualified app.config.AppPreferences is needed because the imported AppPreferences
   * name already means the app.prefs class; it is stored in debugPrefs.
   */
  public static void injectNavigationStore(PlumeNavigationView view, app.config.AppPreferences navigationStore) {
    view.debugPrefs = navigationStore;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(PlumeNavigationView instance) {
  }
}
