/*
 * Checks and requests the Bluetooth and location states that BLE scanning depends on. The query
 * methods return false instead of failing when the adapter or setting is missing.
 */
package app.animation;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.zenlafen.plume.presentation.pod.WhichPodActivity;

import app.core.PlumeApplication;

public class BluetoothHelper {

    /**
     * The request code is the ordinal of SetupStep.ENABLE_BT, so the activity's result handler
     * must compare against that same ordinal.
     */
    public static void requestBluetoothEnable(Activity activity) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, WhichPodActivity.SetupStep.ENABLE_BT.ordinal());
    }

    /**
     * @return true if the ble is on
     */
    static public boolean isBluetoothEnabled() {
        Context application = PlumeApplication.getInstance();
        BluetoothManager bluetoothManager = (BluetoothManager) application
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // getAdapter returns null on devices without Bluetooth, which counts as disabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    static public boolean isLocationEnabled(Context context) {
        int locationMode;
        boolean locationServiceEnabled;
        try {
            // Any location mode other than off counts as enabled; a missing setting counts as
            // disabled.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            locationServiceEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            return locationServiceEnabled;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    static public boolean supportsBleScan(BluetoothAdapter bluetoothAdapter) {
        if (null == bluetoothAdapter) {
            return false;
        }
        // The API level check comes first so getBluetoothLeScanner, added in Lollipop, is never
        // called on older releases. The scanner is also null while Bluetooth is off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bluetoothAdapter.getBluetoothLeScanner() != null;
    }
}
