/*
 * Fills AddWebsiteFragment's two injected fields through Dagger's MembersInjector. The constructor
 * keeps one provider per field, and injectMembers takes an instance from each and assigns it
 * through the static helpers, which can also set a field directly.
 */
package app.melnevo;

import com.zenlafen.plume.network.api.CustomerRepository;

import javax.inject.Provider;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class AddWebsiteFragment_MembersInjector implements MembersInjector<AddWebsiteFragment> {

    private final Provider<AppPreferences> dataStoreProvider;
    private final Provider<CustomerRepository> customerRepositoryProvider;

    public AddWebsiteFragment_MembersInjector(Provider<AppPreferences> dataStoreProvider, Provider<CustomerRepository> customerRepositoryProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    public static void injectDataStore(AddWebsiteFragment addWebsiteFragment, AppPreferences dataStore) {
        addWebsiteFragment.dataStore = dataStore;
    }

    public static void injectCustomerRepository(AddWebsiteFragment addWebsiteFragment, CustomerRepository customerRepository) {
        addWebsiteFragment.customerRepository = customerRepository;
    }

    public void injectMembers(AddWebsiteFragment instance) {
        // The providers are asked again on each call, so each injection gets whatever they return
        // at that moment.
        injectDataStore(instance, (AppPreferences) this.dataStoreProvider.get());
        injectCustomerRepository(instance, (CustomerRepository) this.customerRepositoryProvider.get());
    }
}
