/*
 * Dagger members injector for GuestDeviceAdapter. Each of the two static helpers writes one
 * @Inject field, settings or featureFlags, directly on the given instance. Both must have run
 * before the adapter binds rows, since binding reads featureFlags.
 */
package app.ui.adapter;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class GuestDeviceAdapterMembersInjector implements MembersInjector<GuestDeviceAdapter> {
  public static  void injectSettings(GuestDeviceAdapter instance, AppPreferences settings) {
    instance.settings = settings;
  }

  public static void injectFeatureFlags(GuestDeviceAdapter instance, DefaultFeatureConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(GuestDeviceAdapter instance) {
  }
}
