/*
 * Hands the home network view its feature flags and preferences through direct field writes;
 * injectMembers performs no assignment.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.HomeNetworkView;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class HomeNetworkViewInjector implements MembersInjector<HomeNetworkView> {
  public static void injectFeatureFlags(HomeNetworkView view, DefaultFeatureConfig featureFlags) {
    // The flags object is stored in the view's deviceMonitor field, and preferences in
    // appSettings.
    view.deviceMonitor = featureFlags;
  }

  public static void injectAppPreferences(HomeNetworkView view, AppPreferences appPreferences) {
    view.appSettings = appPreferences;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(HomeNetworkView instance) {
  }
}
