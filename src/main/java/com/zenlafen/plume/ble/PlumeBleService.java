/*
 * Runs a started Bluetooth LE scan for devices advertising one service UUID and rebroadcasts each
 * match as an Intent. onCreate gets the adapter and a Handler, each onStartCommand restarts the
 * scan through the API 21 scanner or the legacy call depending on the SDK, and onDestroy stops
 * whichever one was used. Both callbacks post to the Handler, so broadcastScanResult runs on the
 * thread that created the service.
 */
package com.zenlafen.plume.ble;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vodafone.superwifi.R;

import app.animation.BluetoothHelper;
import app.animation.LogUtils;
import app.core.PlumeApplication;
import app.ble.ScanRecord;
import app.ble.PlumeBluetooth;
import app.config.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class PlumeBleService extends Service {

    @Inject
    public AppPreferences bleConfig;

    public final static ParcelUuid defaultServiceUuid = new ParcelUuid(UUID.fromString("0000fe71-0000-1000-8000-00805f9b34fb"));

    /* legacy LE scan (pre-Lollipop) */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Callbacks are kept in fields so that a later start or onDestroy can pass the same object to
     * stop the scan it began.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback;

    /* BLE */
    public ScanCallback scanCallback;


    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        // A missing BLE feature only shows a toast; the service still goes on to fetch the
        // adapter.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_LONG).show();
        }
        final BluetoothManager bluetoothManager = (BluetoothManager)getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Service.onCreate runs on the main thread, so this Handler delivers scan results on the
        // main looper.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (BluetoothHelper.supportsBleScan(bluetoothAdapter))
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        else {
            if (bluetoothAdapter != null)
                bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            startScan2();
        }
        else {
            startLeScanning();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void startScan2(){
        // Low-power mode with a service UUID filter lets the system drop non-matching
        // advertisements before the callback, whereas the legacy path has to check the UUID
        // itself.
        final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
        final ScanFilter filter = new ScanFilter.Builder().setServiceUuid(getServiceUuid()).build();
        final List<ScanFilter> filters = new ArrayList<>(Collections.singletonList(filter));
        if (scanCallback != null && BluetoothHelper.supportsBleScan(bluetoothAdapter))
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(() -> broadcastScanResult(result.getScanRecord().getManufacturerSpecificData(),result.getRssi()));
            }
        };
        try {
            // getBluetoothLeScanner returns null while Bluetooth is off, so the resulting
            // exception is caught and logged like any other failure from startScan.
            bluetoothAdapter.getBluetoothLeScanner().startScan(filters, scanSettings, scanCallback);
        }catch(Exception e){
            LogUtils.logException(e,"failed to scan bluetooth" );
        }
    }

    public final void startLeScanning() {
        if (leScanCallback != null && bluetoothAdapter != null)
            bluetoothAdapter.stopLeScan(leScanCallback);
        leScanCallback = (device, rssi, scanRecordBytes) -> handler.post(() -> {
            final ScanRecord scanRecord = ScanRecord.parse(scanRecordBytes);
            // The legacy callback receives raw advertisement bytes with no filtering, so the
            // record is parsed here and dropped unless its service UUIDs include the current one.
            if(scanRecord != null && scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().contains(getServiceUuid())){
                final SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
                broadcastScanResult(manufacturerData, rssi);
            }
        });

        // startLeScan reports failure by returning false, not by throwing; a new Throwable gives
        // the log a stack trace.
        if(!bluetoothAdapter.startLeScan(leScanCallback)) {
            LogUtils.logException(new Throwable(), "failed to startLeScan (Bluetooth)");
        }
    }

    public final void broadcastScanResult(SparseArray<byte[]> manufacturerData, int rssi) {
        if (manufacturerData == null || manufacturerData.size() == 0) {
            return;
        }
        // Only the entry at index 0 is decoded, and SparseArray keeps its keys in ascending order,
        // so the lowest manufacturer ID wins. A null from fromBytes sends nothing.
        PlumeBluetooth bt = PlumeBluetooth.fromBytes(manufacturerData.valueAt(0));
        if(bt != null) {
            final Intent intent = new Intent();
            // The action and the extra keys come from string resources, so receivers must read the
            // same resources to match them.
            intent.setAction(getString(R.string.intent_bluetooth));
            intent.putExtra(getString(R.string.extras_rssi), rssi);
            intent.putExtra(getString(R.string.extras_bluetooth), bt);
            sendBroadcast(intent);
        }
    }

    public final ParcelUuid getServiceUuid() {
        // When isNonProd is true and a value is set, that value fills the four characters after
        // "0000"; for example "abcd" gives 0000abcd-0000-1000-8000-00805f9b34fb. UUID.fromString
        // throws if the result is not a valid UUID.
        if(bleConfig.isNonProd() && bleConfig.getUuid()!=null) {
            return new ParcelUuid(UUID.fromString("0000" + bleConfig.getUuid() + "-0000-1000-8000-00805f9b34fb"));
        }
        return defaultServiceUuid;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start and
        // stop.
        return null;
    }
}
