/*
 * Fills a pod settings screen from partner feature flags and preferences, and scans for nearby BLE
 * pods to report them. onStart pushes values to the view flag by flag. scanForPods filters scan
 * results with podServiceFilter and parses them through beaconMapper. It hands new or changed pods
 * to logDerelictPod, which sends an analytics event and a log line.
 */
package app.settings

import android.os.ParcelUuid
import app.core.SessionManager
import plume.analytics.AnalyticsTracker
import app.ble.PodScanBleData
import app.ble.PodScanner
import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import app.ui.MvpPresenter
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import com.segment.analytics.Properties
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class PodPresenter(
    private val partnerPrefs: DefaultFeatureConfig,
    private val appPrefs: AppPreferences,
    private val rxBleClient: RxBleClient,
    private val analyticsManager: AnalyticsTracker,
    private val userManager: SessionManager
) : MvpPresenter<PodScreenView>(), PodScanContract {

    /**
     * View calls are safe calls, so nothing shows without an attached view; every call except
     * setPodName depends on its own flag in partnerPrefs.
     */
    override fun onStart() {
        if (partnerPrefs.isBleDiagnosticsEnabled) {
            view?.hideSetupHint()
        }
        view?.setPodName(partnerPrefs.termsLink)
        if (partnerPrefs.isLegacyBillingEnabled) {
            view?.setLocale(appPrefs.locale)
        }
        if (partnerPrefs.isFaqEnabled) {
            view?.setWifiSsid(partnerPrefs.faqLink)
        }
        if (partnerPrefs.isSetupCompleteEnabled) {
            view?.showSetupComplete()
        }
        if (partnerPrefs.isCallUsEnabled) {
            view?.setPartnerName(partnerPrefs.callUsDisplayNumber)
        }
        if (partnerPrefs.isContactUsEnabled) {
            view?.setFirmwareVersion(partnerPrefs.contactUsEmail)
        }
        if (partnerPrefs.isPrivacyEnabled) {
            view?.setSerialNumber(partnerPrefs.privacyLink)
        }
    }

    fun saveLocale(locale: Locale) {
        appPrefs.setLanguage(locale)
    }

    /**
     * podMap is local to this call, so each scan starts empty and logs every pod again the first
     * time it is seen.
     */
    fun scanForPods() {
        val podMap = mutableMapOf<String, PodScanner.BleResult.PodFound>()

        // takeUntil ends the scan after five minutes; the disposable goes to userManager and is
        // not kept here.
        userManager.addSubscription(
            rxBleClient.scanBleDevices(ScanSettings.Builder().run {
                setScanMode(2)
                setCallbackType(1)
                build()
            }).takeUntil(Observable.timer(5L, TimeUnit.MINUTES))
                .filter(podServiceFilter)
                .flatMap(beaconMapper)
                .subscribe({
                    // log a pod the first time it is seen or when its beacon bytes change
                    val besPod = podMap[it.podId]
                    if (besPod == null) {
                        logDerelictPod(it)
                    } else if (besPod.podScanBleData.msg.contentEquals(it.podScanBleData.msg).not()) {
                        logDerelictPod(it)
                    }
                    // Stored in every case so later results compare with the newest bytes: for one
                    // pod sending [1, 2], then [1, 2], then [1, 3], only the first and third
                    // results are logged.
                    podMap[it.podId] = it
                }, errorLogger)
        )
    }

    /**
     * The bytes are logged as contentToString text such as "[1, 2]", not as an array reference;
     * the run block ends with the log call, so this returns Unit.
     */
    fun logDerelictPod(podFound: PodScanner.BleResult.PodFound) = podFound.podScanBleData.msg.run {
        val bytes = this.contentToString()
        val beaconProperties = Properties().apply {
            putValue("Beacon Serial", podFound.podId)
            putValue("Beacon RSSI", podFound.rssi)
            putValue("Beacon Bytes", bytes)
        }
        analyticsManager.trackEventWithProperties("Pod Error", beaconProperties)
        Timber.i("Derelict Pod - info:${podFound.podScanBleData}, rssi: ${podFound.rssi}, bytes: $bytes")
    }

    companion object {
        private val podServiceUuid = ParcelUuid(UUID.fromString("0000fe71-0000-1000-8000-00805f9b34fb"))

        /**
         * Drops results without the pod UUID or 23 bytes of first manufacturer data, before any parsing.
         */
        private val podServiceFilter = Predicate<ScanResult> {
            PodScanBleData.PARSER.matchesPodScan(it.scanRecord, podServiceUuid)
        }

        private val beaconMapper = Function<ScanResult, Observable<PodScanner.BleResult.PodFound>> {
            // Reads the first manufacturer data entry without checking that one exists, relying on
            // podServiceFilter; the trimmed serial becomes the podId key that scanForPods uses.
            val manufacturerData = it.scanRecord.manufacturerSpecificData.valueAt(0) as ByteArray
            val podScanBleData = PodScanBleData.PARSER.parse(manufacturerData)
            Observable.just(PodScanner.BleResult.PodFound(podScanBleData.getTrimmedSerial(), it.rssi, podScanBleData))
        }

        /**
         * An error from the scan or from parsing ends the stream, so no more pods are reported
         * until scanForPods runs again.
         */
        private val errorLogger = Consumer<Throwable> { Timber.e("error: $it") }
    }
}
