/*
 * Reads the current network name and joins the Wi-Fi network stored in preferences, reporting the
 * outcome as a Completable. When the SSID is unknown or Wi-Fi is down, getCurrentSsid falls back
 * to the active network's extra info or the mobile operator name. An SDK check picks how the Wi-Fi
 * connection is tested. connectToPlume adds and enables a WPA network, then polls the name every
 * two seconds until it matches the stored SSID. After thirty seconds a timer emits the desired
 * name, which passes the filter, so the Completable finishes even if the device never joined.
 */
package app.animation

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.ble.PodScanner.AndroidSdkVersion
import app.ble.PodScanner.SdkVersionProvider
import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

class WifiConnector(private val context: Context,
                    private val appPrefs: AppPreferences,
                    private val partnerPrefs: DefaultFeatureConfig) {

    private var sdkInfo: SdkVersionProvider = AndroidSdkVersion()

    private val connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager)

    /**
     * After this many seconds, pollNetworkConnection emits the desired name regardless of the real
     * SSID.
     */
    private val timeoutSeconds = 30L
    private val retryDelaySeconds = 2L

    @Throws(IOException::class)
    fun getCurrentSsid(): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val currentSsid: String = if (wifiInfo?.ssid != null) {
            // Android reports SSIDs wrapped in quotes. Stripping them turns "Home" into Home, so
            // the result compares equal to the plain stored SSID.
            wifiInfo.ssid.trim().replace(("\""), "")
        } else {
            ""
        }
        val isWifiConnected = isWifiConnected()

        // A name containing unknown, which the platform reports when the SSID is unavailable,
        // sends the code to the fallbacks, as does a missing Wi-Fi connection.
        return if (currentSsid.contains("unknown") || !isWifiConnected) {
            if (isWifiConnected) {
                val networkInfo: android.net.NetworkInfo?
                try {
                    networkInfo = connectivityManager.activeNetworkInfo
                    // The unquoted extraInfo of the active network stands in for the SSID. Any
                    // failure is logged and yields an empty string.
                    networkInfo?.extraInfo?.replace(("\""), "") ?: ""
                } catch (t: Throwable) {
                    LogUtils.logException(t, "getNetworkInfo SSID")
                    ""
                }

            } else {
                // Without Wi-Fi, the operator name is returned unless the experimental UI flag is
                // set, in which case the result is empty.
                if (partnerPrefs.isExperimentalUiEnabled) {
                    ""
                } else {
                    val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    telephonyManager.networkOperatorName ?: ""
                }
            }
        } else {
            currentSsid
        }
    }

    private fun isWifiConnected(): Boolean {
        // Level 21 is Lollipop, where allNetworks can be listed.
        return if (sdkInfo.getSdkVersion() >= 21) {
            hasConnectedWifiNetwork()
        } else {
            isActiveWifiNetwork()
        }
    }

    /**
     * Verifies Wi-Fi is connected if Lollipop or above
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun hasConnectedWifiNetwork(): Boolean {
        var isWifiConnected = false
        val networkInfoList = connectivityManager.allNetworks.map {
            connectivityManager.getNetworkInfo(it)
        }
        if (!networkInfoList.isEmpty()) {
            // True if any network is a connected Wi-Fi one; null entries are skipped.
            isWifiConnected = networkInfoList.any {
                it != null && it.isConnected && it.type == ConnectivityManager.TYPE_WIFI
            }
        }
        return isWifiConnected
    }

    /**
     * Verifies Wi-Fi is connected if prior to Lollipop
     */
    private fun isActiveWifiNetwork(): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo?.isConnected == true &&
                networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Attaches the device to the given Wi-Fi AP
     */
    private fun connectToNetwork(ssid: String, password: String) {
        val config = WifiConfiguration()
        config.SSID = "\"$ssid\""       // Please note the quotes. String should contain ssid in quotes
        // A WPA passphrase must also be quoted, the same way as the SSID.
        config.preSharedKey = "\"$password\""

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        val netId = wifiManager.addNetwork(config)

        // addNetwork returns -1 on failure. Nothing is then enabled, but connectToPlume still
        // polls until the timeout.
        if (netId > -1) {
            wifiManager.disconnect()
            // Passing true disables the other configured networks so this one is chosen. The
            // disconnect and reconnect around this call force the switch.
            wifiManager.enableNetwork(netId, true)
            wifiManager.reconnect()
        }
    }

    fun pollNetworkConnection(delaySeconds: Long, desiredName: String): Observable<String> {
        // Reads the SSID once per subscription; mergeWith also emits the desired name once the
        // timeout elapses.
        return Observable.fromCallable { getCurrentSsid() }
                .repeatWhen(RepeatDelay(delaySeconds))
                .mergeWith(
                        Observable.timer(this.timeoutSeconds, TimeUnit.SECONDS)
                                .map(NameMapper(desiredName))
                )
    }

    fun connectToPlume(): Completable {
        val plumeSsid: String? = appPrefs.plumeSsid

        // Throws synchronously, before any Completable exists, so callers must catch it instead of
        // waiting for an error signal.
        if (plumeSsid.isNullOrEmpty()) {
            throw IllegalArgumentException("No plume SSID in prefs")
        } else {
            connectToNetwork(plumeSsid, appPrefs.wifiPassword)

            // Each emission is compared with the preference read again, not with the local copy.
            // Only the first match is taken, so the Completable completes at most once.
            return pollNetworkConnection(retryDelaySeconds, plumeSsid)
                    .filter { ssid -> appPrefs.plumeSsid == ssid }
                    .firstElement()
                    .flatMapCompletable(CompletableMapper)
        }
    }

    /**
     * Re-subscribes to the source after each completion, delayed by [delaySeconds]
     */
    private class RepeatDelay(private val delaySeconds: Long)
        : Function<Observable<Any>, ObservableSource<*>> {

        /**
         * Each completion is delayed by delaySeconds before it triggers a resubscription. With 2
         * seconds, the SSID is read at about 0, 2 and 4 seconds, plus the time each read takes.
         */
        override fun apply(t: Observable<Any>): ObservableSource<*> {
            return t.delay(delaySeconds, TimeUnit.SECONDS)
        }
    }

    private object CompletableMapper : Function<String, CompletableSource> {
        /**
         * The matching name is dropped; only the completion matters.
         */
        override fun apply(t: String): Completable {
            return Completable.complete()
        }
    }

    private class NameMapper(private val desiredName: String) : Function<Long, String> {
        override fun apply(t: Long): String {
            // The timer's tick value is ignored.
            return desiredName
        }
    }
}
