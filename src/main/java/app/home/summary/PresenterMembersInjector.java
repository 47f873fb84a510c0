/*
 * Wires five collaborators into HomePresenter, each through its own static helper that writes one
 * field directly. injectMembers assigns nothing, so a field keeps whatever value it had until its
 * helper runs. The helpers can be called in any order, since each writes a different field and
 * none reads another's.
 */
package app.home.summary;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.core.SessionManager;
import plume.analytics.AnalyticsTracker;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

/**
 * A {@link MembersInjector} for {@link HomePresenter}
 */
public final class PresenterMembersInjector implements MembersInjector<HomePresenter> {
    @Override
    public void injectMembers(HomePresenter presenter) {
        // Members are set through the static helpers below.
    }

    public static void injectCustomerRepository(HomePresenter presenter, CustomerRepository
            customerRepository) {
        presenter.customerRepository = customerRepository;
    }

    /**
     * Writes the SessionManager into userManager.
     */
    public static void injectClock(HomePresenter presenter, SessionManager userManager) {
        presenter.userManager = userManager;
    }

    /**
     * Writes the feature config into the field named connectionState.
     */
    public static void injectTracker(HomePresenter presenter, DefaultFeatureConfig connectionState) {
        presenter.connectionState = connectionState;
    }

    public static void injectConfig(HomePresenter presenter, AppPreferences appPrefs) {
        presenter.appPrefs = appPrefs;
    }

    public static void injectAnalytics(HomePresenter presenter, AnalyticsTracker analyticsManager) {
        presenter.analyticsManager = analyticsManager;
    }


}
