/*
 * Dagger members injector for LeafToRootView. Each injectMembers call takes one value from each
 * provider and passes it to the matching static method, which assigns it straight into the view's
 * field. The static methods can also be called on their own with values obtained elsewhere.
 */
package app.home.alerts;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.view.LeafToRootView;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeafToRootViewMembersInjector implements MembersInjector<LeafToRootView> {
    private final Provider<AppPreferences> appSettingsProvider;
    private final Provider<CustomerRepository> customerRepositoryProvider;

    public LeafToRootViewMembersInjector(Provider<AppPreferences> appSettingsProvider,
            Provider<CustomerRepository> customerRepositoryProvider) {
        this.appSettingsProvider = appSettingsProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    @Override
    public void injectMembers(LeafToRootView instance) {
        LeafToRootViewMembersInjector.injectTracker(instance, appSettingsProvider.get());
        LeafToRootViewMembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    }

    /**
     * Stores the preferences in the view's appSettings field.
     */
    public static void injectTracker(LeafToRootView instance, AppPreferences appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectCustomerRepository(LeafToRootView instance, CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }
}
