/*
 * Dagger members injector for LegacyWifiSettingsActivity. Two static methods each fill one field:
 * injectSettings puts AppPreferences into appConfig, and injectPresenter puts a
 * DefaultFeatureConfig into user. Because the fields are distinct, the calls can run in either
 * order.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.LegacyWifiSettingsActivity;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class LegacyWifiSettingsMembersInjector implements MembersInjector<LegacyWifiSettingsActivity> {
  public static void injectSettings(LegacyWifiSettingsActivity instance, AppPreferences settings) {
    instance.appConfig = settings;
  }

  public static void injectPresenter(LegacyWifiSettingsActivity instance, DefaultFeatureConfig presenter) {
    instance.user = presenter;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(LegacyWifiSettingsActivity instance) {
  }
}
