/*
 * Static setters that store an AppPreferences in the analytics field and a DefaultFeatureConfig in
 * the appSettings field of a DeviceGridBottomSheetFragment.
 */
package app.topology.presenter;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class DeviceGridBottomSheetInjector {
    public static void injectAnalytics(DeviceGridBottomSheetFragment device, AppPreferences analytics){
        device.analytics = analytics;
    }

    public static void injectAppSettings(DeviceGridBottomSheetFragment fragment, DefaultFeatureConfig defaultFeatureConfig){
        fragment.appSettings = defaultFeatureConfig;
    }
}
