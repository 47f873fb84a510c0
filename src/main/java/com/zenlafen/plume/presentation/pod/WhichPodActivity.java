/*
 * Gates pod setup on Bluetooth LE support, location services, Bluetooth being on and, on Android M
 * and later, the coarse location permission, then opens PodNamingActivity and closes itself.
 * checkLocationAndProceed is the single decision point: the button, a successful Bluetooth-enable
 * result and the retry event all call it again, so every check is re-run from the top after any
 * fix. Failures show NeedPermissionDialogFragment, and its settings, call-support and retry
 * actions come back as event types received by the @Subscribe handlers. Request code 1 ties
 * requestLocationPermission to onRequestPermissionsResult.
 */
package com.zenlafen.plume.presentation.pod;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.presentation.fragments.NeedPermissionDialogFragment;
import com.squareup.otto.Subscribe;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import app.animation.BluetoothHelper;
import app.animation.UiHelper;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseToolbarActivity;

public class WhichPodActivity extends BaseToolbarActivity {
    public MessageDialogFragment locationDialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WhichPodActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: location services, then
     * Bluetooth, then the runtime permission on API 23 and later. Below API 23 permissions are
     * granted at install, so the flow goes straight to naming. Example: location on and Bluetooth
     * off leads to requestBluetoothEnable, and its answer returns through onActivityResult.
     */
    public final void checkLocationAndProceed() {
        if(!BluetoothHelper.isLocationEnabled(this)) {
            showPermissionDialog(NeedPermissionDialogFragment.Permission.ENABLE_LOCATION);
        } else if (!BluetoothHelper.isBluetoothEnabled()) {
            BluetoothHelper.requestBluetoothEnable(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        } else {
            PodNamingActivity.launch(WhichPodActivity.this);
            finish();
        }
    }

    /**
     * When the permission is missing, a rationale dialog comes first and the system prompt is only
     * requested from its OK button, using request code 1. When the permission is already granted,
     * naming starts at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void requestLocationPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationDialog = MessageDialogFragment.newInstance(getString(R.string.enable_bt_title), getString(R.string.location_services_are_required_to_detect_pods), R.string.ok);
            // Not cancelable, so the dialog can only be closed through OK, which starts the system
            // request.
            locationDialog.setCancelable(false);
            locationDialog.setListener(new MessageDialogFragment.DialogActionListener() {
                @Override
                public void onPositive() {
                    // requestPermissions exists only from API 23, so the call is guarded again
                    // inside the callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                }

                @Override
                public void onNegative() {
                }
                @Override
                public void onNeutral() {
                }
            });
            locationDialog.show(getSupportFragmentManager(), "location permission dialog");
        } else {
            PodNamingActivity.launch(WhichPodActivity.this);
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_which_pod;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeButtonEnabled(true);
        configureActionBar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        // Without Bluetooth LE the activity reports RESULT_OK and finishes. The rest of onCreate
        // still runs because finish only schedules the close.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast(R.string.ble_not_supported, null);
            setResult(RESULT_OK);
            finish();
            Analytics.getInstance(this).logEvent("No bluetooth on setup device");
        }
        MaterialButton celButton = findViewById(R.id.Button_labelPods);
        celButton.setOnClickListener(view -> checkLocationAndProceed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the ordinal of SetupStep.ENABLE_BT, which is 2. A declined enable shows the
        // permission dialog instead of asking again.
        if (requestCode == WhichPodActivity.SetupStep.ENABLE_BT.ordinal()) {
            if (resultCode == RESULT_OK) {
                checkLocationAndProceed();
            } else {
                showPermissionDialog(NeedPermissionDialogFragment.Permission.REQUEST_LOCATION_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 is the code passed to requestPermissions from the rationale dialog's OK button.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PodNamingActivity.launch(WhichPodActivity.this);
                finish();
            } else {
                showPermissionDialog(NeedPermissionDialogFragment.Permission.REQUEST_LOCATION_PERMISSION);
            }
        }
    }

    @Subscribe
    public void onGoToSettingsEvent(NeedPermissionDialogFragment.GoToSettingsAction evt){
        // Opens the system location settings and closes this screen rather than waiting for the
        // user to return.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        finish();
    }

    @Subscribe
    public void onCallSupportClicked(NeedPermissionDialogFragment.CallSupportAction evt){
        UiHelper.callSupport(this);
        finish();
    }

    @Subscribe
    public void onTryAgainEvent(NeedPermissionDialogFragment.RetryAction evt){
        // Retry re-runs every check from the start, not only the one that failed.
        checkLocationAndProceed();
    }

    /**
     * Each call shows a new dialog under the same tag. Dialogs shown earlier are not dismissed
     * here.
     */
    public final void showPermissionDialog(NeedPermissionDialogFragment.Permission permission){
        NeedPermissionDialogFragment f = NeedPermissionDialogFragment.newInstance(permission);
        f.show(getSupportFragmentManager(), "NeedPermissionDialogFragment");
    }

    /**
     * Only ENABLE_BT is used in this class, through its ordinal as an activity request code.
     */
    public enum SetupStep {
        ENABLE_WIFI,
        CONNECT_WIFI,
        ENABLE_BT
    }
}
