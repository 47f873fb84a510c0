/*
 * Dagger members injector that fills DeviceDetailsSheet's api, customerRepository and sessionStore
 * fields. injectMembers requests each of the three providers once per call, and the static methods
 * set one field each. The fields must be set before onCreateView reads
 * sessionStore.isAutoIpEnabled and before unassignDevice uses customerRepository.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceDetailsSheetInjector implements MembersInjector<DeviceDetailsSheet> {
  private final Provider<CustomerApi> apiProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<AppPreferences> sessionStoreProvider;

  public DeviceDetailsSheetInjector(Provider<CustomerApi> apiProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> sessionStoreProvider) {
    this.apiProvider = apiProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * get() runs on every injection. Whether the sheet receives a shared or a fresh instance depends
   * on how each provider is bound.
   */
  @Override
  public void injectMembers(DeviceDetailsSheet instance) {
    instance.api = apiProvider.get();
    instance.customerRepository = customerRepositoryProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
  }

  public static void injectCustomerApi(DeviceDetailsSheet instance,
      CustomerApi api) {
    instance.api = api;
  }

  public static void injectCustomerRepository(DeviceDetailsSheet instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectSessionStore(DeviceDetailsSheet instance,
      AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
