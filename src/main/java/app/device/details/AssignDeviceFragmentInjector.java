/*
 * Dagger members injector that fills AssignDeviceFragment's customerRepository and personStore
 * fields from two providers. injectMembers asks each provider once per call, and each static
 * method sets a single field.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.photo.PhotoPicker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AssignDeviceFragmentInjector implements MembersInjector<AssignDeviceFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<PhotoPicker> personStoreProvider;

  public AssignDeviceFragmentInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<PhotoPicker> personStoreProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.personStoreProvider = personStoreProvider;
  }

  @Override
  public void injectMembers(AssignDeviceFragment instance) {
    // The fields are assigned directly from another class, so they must stay non-private and
    // non-final.
    instance.customerRepository = customerRepositoryProvider.get();
    instance.personStore = personStoreProvider.get();
  }

  public static void injectCustomerRepository(AssignDeviceFragment instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectPersonStore(AssignDeviceFragment instance,
      PhotoPicker personStore) {
    instance.personStore = personStore;
  }
}
