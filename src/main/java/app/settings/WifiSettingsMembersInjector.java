/*
 * Dagger members injector for WifiSettingsActivity. Three static methods each fill one field:
 * AppPreferences goes into session, PubNubClient into dashboardStore, and DefaultFeatureConfig
 * into appConfig. Because each method writes a distinct field, the calls can run in any order.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.WifiSettingsActivity;

import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class WifiSettingsMembersInjector implements MembersInjector<WifiSettingsActivity> {
  public static void injectSettings(WifiSettingsActivity instance, AppPreferences settings) {
    instance.session = settings;
  }

  public static void injectAdapter(WifiSettingsActivity instance, PubNubClient adapter) {
    instance.dashboardStore = adapter;
  }

  public static void injectPresenter(WifiSettingsActivity instance, DefaultFeatureConfig presenter) {
    instance.appConfig = presenter;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(WifiSettingsActivity instance) {
  }
}
