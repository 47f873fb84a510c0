/*
 * Reads the device's connectivity state from Android system services: whether any network, or
 * Wi-Fi specifically, is connected or connecting, and the name of the current network.
 * getConnectedSSID first asks WifiManager and falls back to ConnectivityManager. It uses
 * isWiFiConnected to decide whether that fallback applies or whether to return the mobile operator
 * name instead.
 */
package com.zenlafen.plume.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.animation.LogUtils;

/**
 * Network utility class
 */
public class NetworkHelper {

    public static String getConnectedSSID(final Context context) {
        String ssid = "";
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (wifiInfo != null) {
            // Android wraps a known SSID in double quotes, so "Home" becomes Home, and reports an
            // unknown one as <unknown ssid>, which the check below catches.
            ssid = wifiInfo.getSSID().trim().replace("\"", "");
        }

        // The check is a substring match, so any name containing unknown takes this path.
        if (ssid.contains("unknown")) {
            ssid = "";
            if (NetworkHelper.isWiFiConnected(context)) {
                // A null NetworkInfo or any other failure lands in the catch, which leaves ssid as
                // the empty string set above.
                try {
                    final ConnectivityManager connectionManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    ssid = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getExtraInfo();
                    if (ssid == null) {
                        ssid = "";
                    }
                    ssid = ssid.replace("\"", "");
                } catch (final Exception e) {
                    LogUtils.logException(e, "getNetworkInfo SSID");
                }
            } else {
                // When the device is not on Wi-Fi, the result is the carrier name from
                // TelephonyManager, so the returned value is not always an SSID.
                final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    ssid = manager.getNetworkOperatorName();
                }
            }
        }

        return ssid;
    }

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network.
     */
    public static boolean isNetworkAvailableFrom(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    /**
     * Requires the active network to be of type Wi-Fi, so a Wi-Fi link that is not the active
     * network yields false.
     */
    public static boolean isWiFiConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Performs the same check as isNetworkAvailableFrom.
     */
    public static boolean isAnyNetworkAvailable(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
