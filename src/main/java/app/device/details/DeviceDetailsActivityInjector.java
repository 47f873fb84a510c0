/*
 * Dagger members injector that writes six dependencies into a DeviceDetailsActivity, one provider
 * per field. injectMembers requests every provider once per call and assigns all six fields. Each
 * static inject method assigns only the field that injectMembers fills from the matching provider.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;

import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceDetailsActivityInjector implements MembersInjector<DeviceDetailsActivity> {
  private final Provider<AppPreferences> sessionStoreProvider;

  private final Provider<DefaultFeatureConfig> deviceFilterProvider;

  private final Provider<CustomerApi> customerApiProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<PubNubClient> deviceCacheProvider;

  private final Provider<AppDatabase> databaseProvider;

  public DeviceDetailsActivityInjector(Provider<AppPreferences> sessionStoreProvider,
      Provider<DefaultFeatureConfig> deviceFilterProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<PubNubClient> deviceCacheProvider,
      Provider<AppDatabase> databaseProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.deviceFilterProvider = deviceFilterProvider;
    this.customerApiProvider = customerApiProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.deviceCacheProvider = deviceCacheProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Provider names differ from the fields they feed. sessionStoreProvider sets privacyModeChecker,
   * deviceFilterProvider sets settings, and deviceCacheProvider sets sessionStore3. Keep this
   * mapping when renaming fields on the activity.
   */
  @Override
  public void injectMembers(DeviceDetailsActivity instance) {
    instance.privacyModeChecker = sessionStoreProvider.get();
    instance.settings = deviceFilterProvider.get();
    instance.api = customerApiProvider.get();
    instance.customerRepository = customerRepositoryProvider.get();
    instance.sessionStore3 = deviceCacheProvider.get();
    instance.appDatabase = databaseProvider.get();
  }

  /**
   * Despite its name, this sets privacyModeChecker, the AppPreferences field.
   */
  public static void injectSessionStore(DeviceDetailsActivity instance,
      AppPreferences privacyModeChecker) {
    instance.privacyModeChecker = privacyModeChecker;
  }

  /**
   * Despite its name, this sets the settings field.
   */
  public static void injectDeviceFilter(DeviceDetailsActivity instance,
      DefaultFeatureConfig appSettings) {
    instance.settings = appSettings;
  }

  public static void injectCustomerApi(DeviceDetailsActivity instance,
      CustomerApi customerApi) {
    instance.api = customerApi;
  }

  public static void injectCustomerRepository(DeviceDetailsActivity instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * Sets sessionStore3, the field that deviceCacheProvider feeds in injectMembers.
   */
  public static void injectDeviceCache(DeviceDetailsActivity instance,
      PubNubClient sessionStore3) {
    instance.sessionStore3 = sessionStore3;
  }

  public static void injectDatabase(DeviceDetailsActivity instance,
      AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }
}
