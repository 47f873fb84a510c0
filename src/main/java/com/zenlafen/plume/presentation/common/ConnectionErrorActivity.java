/*
 * Offline screen that closes itself once connectivity returns. On each resume it registers, at
 * most once, a receiver for connectivity-change broadcasts. The first broadcast that comes while
 * NetworkHelper reports any network available unregisters the receiver and finishes the activity.
 */
package com.zenlafen.plume.presentation.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ui.screen.BaseActivity;

import com.zenlafen.plume.network.api.NetworkHelper;
import com.vodafone.superwifi.R;

public class ConnectionErrorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ConnectionErrorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.offline_screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerConnectivityReceiver();
    }

    public final void registerConnectivityReceiver() {
        // The null check keeps repeated resumes from registering a second receiver.
        if (connectivityReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            // Closes this screen as soon as any network becomes available again
            connectivityReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (NetworkHelper.isAnyNetworkAvailable(context)) {
                        // The receiver is unregistered before finish and the field is cleared, so
                        // a later registerConnectivityReceiver call creates a new one.
                        unregisterReceiver(connectivityReceiver);
                        finish();
                        connectivityReceiver = null;
                    }
                }
            };

            registerReceiver(connectivityReceiver, filter);
        }
    }
}
