/*
 * Dagger members injector that sets DeviceGridFragment's sessionStore and deviceFilter fields.
 * injectMembers requests both providers once per call, and each static method sets one field.
 */
package app.device.details;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceGridFragmentInjector implements MembersInjector<DeviceGridFragment> {
  private final Provider<AppPreferences> sessionStoreProvider;

  private final Provider<DefaultFeatureConfig> deviceFilterProvider;

  public DeviceGridFragmentInjector(Provider<AppPreferences> sessionStoreProvider,
      Provider<DefaultFeatureConfig> deviceFilterProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.deviceFilterProvider = deviceFilterProvider;
  }

  @Override
  public void injectMembers(DeviceGridFragment instance) {
    // Both fields are read on the first build in onCreateView: sessionStore for the port-forward
    // check and deviceFilter for the pager adapter.
    instance.sessionStore = sessionStoreProvider.get();
    instance.deviceFilter = deviceFilterProvider.get();
  }

  public static void injectSessionStore(DeviceGridFragment instance,
      AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectDeviceFilter(DeviceGridFragment instance,
      DefaultFeatureConfig deviceFilter) {
    instance.deviceFilter = deviceFilter;
  }
}
