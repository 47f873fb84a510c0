/*
 * Dagger members injector that sets SuspendFreezeSheet's customerRepository from a provider,
 * through injectMembers or the static helper. The field must be set before onCreateView builds the
 * presenter with it.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuspendFreezeSheetInjector implements MembersInjector<SuspendFreezeSheet> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public SuspendFreezeSheetInjector(Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public void injectMembers(SuspendFreezeSheet instance) {
    instance.customerRepository = customerRepositoryProvider.get();
  }

  public static void injectCustomerRepository(
      SuspendFreezeSheet instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
