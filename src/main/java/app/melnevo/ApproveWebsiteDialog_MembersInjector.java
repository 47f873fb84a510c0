/*
 * Sets ApproveWebsiteDialog's repository field through Dagger's MembersInjector, using a provider
 * kept from construction or the static helper to set it directly.
 */
package app.melnevo;

import com.zenlafen.plume.network.api.CustomerRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ApproveWebsiteDialog_MembersInjector implements MembersInjector<ApproveWebsiteDialog> {

    private final Provider<CustomerRepository> customerRepositoryProvider;

    public ApproveWebsiteDialog_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    public static void injectCustomerRepository(ApproveWebsiteDialog approveWebsiteDialog, CustomerRepository customerRepository) {
        approveWebsiteDialog.customerRepository = customerRepository;
    }

    public void injectMembers(ApproveWebsiteDialog instance) {
        // The provider is asked on each call, so every injection gets its current instance.
        injectCustomerRepository(instance, (CustomerRepository) this.customerRepositoryProvider.get());
    }
}
