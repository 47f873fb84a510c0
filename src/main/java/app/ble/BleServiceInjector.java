package app.ble;

import com.zenlafen.plume.ble.PlumeBleService;

import app.config.AppPreferences;

import dagger.MembersInjector;

public final class BleServiceInjector implements MembersInjector<PlumeBleService> {
  /**
   * Assigns the preferences object to the service's connectionType field for member injection.
   */
  public static void injectConnectionType(PlumeBleService instance, AppPreferences connectionType) {
    instance.connectionType = connectionType;
  }
}
