/*
 * Dagger factory that builds a new PodPresenter on each call to get(), resolving all five
 * providers at that moment. create only wraps the providers, and nothing is cached, so every call
 * to get returns a separate presenter with freshly fetched dependencies.
 */
package app.settings;

import app.prefs.AppPreferences;
import app.core.SessionManager;
import app.config.DefaultFeatureConfig;
import com.polidea.rxandroidble2.RxBleClient;
import plume.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PodPresenter> {

	/**
	 * Field names do not follow the types they hold: deviceProvider supplies the feature config
	 * and busProvider supplies the BLE client.
	 */
	public final Provider<DefaultFeatureConfig> deviceProvider;
	public final Provider<AppPreferences> sessionProvider;
	public final Provider<RxBleClient> busProvider;
	public final Provider<AnalyticsTracker> analyticsProvider;
	public final Provider<SessionManager> sessionManagerProvider;

	public PresenterFactory(Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider,
	                        Provider<RxBleClient> busProvider, Provider<AnalyticsTracker> analyticsProvider,
	                        Provider<SessionManager> sessionManagerProvider) {
		this.deviceProvider = deviceProvider;
		this.sessionProvider = sessionProvider;
		this.busProvider = busProvider;
		this.analyticsProvider = analyticsProvider;
		this.sessionManagerProvider = sessionManagerProvider;
	}

	public static PresenterFactory create(Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider,
	                                      Provider<RxBleClient> busProvider, Provider<AnalyticsTracker> analyticsProvider,
	                                      Provider<SessionManager> sessionManagerProvider) {
		return new PresenterFactory(deviceProvider, sessionProvider, busProvider, analyticsProvider, sessionManagerProvider);
	}

	/**
	 * The argument order must match the PodPresenter constructor: feature config, preferences, BLE
	 * client, analytics tracker, then session manager.
	 */
	public static PodPresenter newInstance(Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider,
	                                       Provider<RxBleClient> busProvider, Provider<AnalyticsTracker> analyticsProvider,
	                                       Provider<SessionManager> sessionManagerProvider) {
		return new PodPresenter(deviceProvider.get(), sessionProvider.get(), busProvider.get(), analyticsProvider.get(), sessionManagerProvider.get());
	}

	@Override
	public PodPresenter get() {
		// Delegates to newInstance, so the providers are read again on every call.
		return newInstance(deviceProvider, sessionProvider, busProvider, analyticsProvider, sessionManagerProvider);
	}
}
