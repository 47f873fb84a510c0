package app.ble;

import com.zenlafen.plume.ble.PlumeBleService;

import app.config.AppPreferences;

import dagger.MembersInjector;

public final class BleServiceInjector implements MembersInjector<PlumeBleService> {
  /**
   * Assigns the preferences object to the service's bleConfig field for member injection.
   */
  public static void injectConnectionType(PlumeBleService instance, AppPreferences connectionType) {
    instance.bleConfig = connectionType;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(PlumeBleService instance) {
  }
}
