/*
 * Dagger members injector that sets EnterSerialNumberActivity's customerRepository from a
 * provider, calling get() once for each injectMembers call.
 */
package app.ui.serialnumber;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterSerialNumberActivityInjector implements MembersInjector<EnterSerialNumberActivity> {

    private final Provider<CustomerRepository> customerRepositoryProvider;

    public EnterSerialNumberActivityInjector(Provider<CustomerRepository> customerRepositoryProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    @Override
    public void injectMembers(EnterSerialNumberActivity instance) {
        injectSetCustomerRepository(instance, customerRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so customerRepository must stay visible from this package.
     */
    public static void injectSetCustomerRepository(EnterSerialNumberActivity instance, CustomerRepository repo) {
        instance.customerRepository = repo;
    }
}
