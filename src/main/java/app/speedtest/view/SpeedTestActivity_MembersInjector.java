/*
 * Static setters that fill four public fields of DeviceSpeedTestActivity: the AppPreferences
 * results store, the analytics tracker, the feature config and the customer repository. Each one
 * only assigns its argument to one field. The class implements no MembersInjector interface, so
 * these static calls are the only way the fields get set.
 */
package app.speedtest.view;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.deviceSpeedTest.DeviceSpeedTestActivity;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import plume.analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class SpeedTestActivity_MembersInjector
{
    public static void injectAnalytics(final DeviceSpeedTestActivity instance, final AppPreferences speedTestResults) {
        instance.speedTestResults = speedTestResults;
    }
    
    public static void injectAnalyticsTracker(final DeviceSpeedTestActivity instance, final AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
    
    public static void injectNavigator(final DeviceSpeedTestActivity instance, final DefaultFeatureConfig urlProvider) {
        instance.urlProvider = urlProvider;
    }
    
    public static void injectRepository(final DeviceSpeedTestActivity instance, final CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }
}
