/*
 * Scans for pods and hubs over Bluetooth Low Energy and turns each advertisement into a BleResult.
 * findPods classifies every scan result: records carrying the resolved service UUID and enough
 * manufacturer data are parsed locally into PodFound, hub advertisements trigger a connection
 * whose claim data becomes ClaimedHub, and everything else is dropped. The service UUID is
 * resolved per result, so debug preferences apply while a scan runs.
 */
package app.ble

import android.os.Build
import android.os.ParcelUuid
import com.zenlafen.plume.network.model.NodeClaimRequest
import app.config.AppPreferences
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.UUID

/**
 * Scans a pod's serial number (Device ID) via Bluetooth Low Energy.
 */
class PodScanner(private val debugPrefs: AppPreferences, private val rxBleClient: RxBleClient) {

    /**
     * Service UUID a pod advertises in its scan record, used unless the debug settings override it.
     */
    var defaultScanUuid: ParcelUuid = ParcelUuid(UUID.fromString("0000fe71-0000-1000-8000-00805f9b34fb"))
        private set

    /**
     * In non-production builds the debug value is placed into the standard base UUID, so "abcd"
     * becomes 0000abcd-0000-1000-8000-00805f9b34fb.
     */
    fun resolveScanUuid(): ParcelUuid {
        if (debugPrefs.isNonProd && debugPrefs.uuid != null) {
            return ParcelUuid(UUID.fromString("0000" + debugPrefs.uuid + "-0000-1000-8000-00805f9b34fb"))
        }

        return defaultScanUuid
    }

    /**
     * Emits each recognised pod or hub; unknown results and empty ids are dropped.
     */
    fun findPods(): Observable<BleResult> {
        val scanSettings = ScanSettings.Builder()
                .setScanMode(2)
                .setCallbackType(1)
                .build()

        return rxBleClient.scanBleDevices(scanSettings)
                .flatMap { scanResult ->
                    val isPod = PodScanBleData.PARSER
                            .matchesPodScan(scanResult.scanRecord, resolveScanUuid())
                    // The pod check comes first, so a record that would pass both tests is
                    // reported as a pod without connecting.
                    when {
                        isPod -> {
                            val podScanBleData = PodScanBleData.PARSER
                                    .parse(scanResult.scanRecord.manufacturerSpecificData.valueAt(0) as ByteArray)
                            @Suppress("USELESS_CAST")
                            Observable.just(BleResult.PodFound(podScanBleData.getTrimmedSerial(), scanResult.rssi, podScanBleData) as BleResult)
                        }
                        BleUuids.HELPER.isHubScanResult(scanResult) -> {
                            // Each hub result starts its own connection through flatMap; a failure
                            // is logged and replaced by a request built from an empty string, so
                            // one failing hub does not end the scan.
                            BleUuids.HELPER.connectForClaim(scanResult.bleDevice)
                                    .onErrorResumeNext { it: Throwable ->
                                        Timber.d("Swallowing error: ${it.message}")
                                        return@onErrorResumeNext Observable.just(NodeClaimRequest(""))
                                    }
                                    .map { claimRequest ->
                                        BleResult.ClaimedHub(claimRequest.serialNumber, scanResult.rssi, claimRequest)
                                    }
                        }
                        else -> {
                            // Placeholder that the filter below removes.
                            Observable.just(BleResult.UnknownResult(""))
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .filter { it !is BleResult.UnknownResult && it.podId.isNotEmpty() }
    }

    /**
     * Every result exposes podId through HasPodId, so the filter can test all of them the same
     * way.
     */
    sealed class BleResult : PodScanner.HasPodId {

        data class PodFound(
                override val podId: String,
                val rssi: Int,
                val podScanBleData: PodScanBleData) : BleResult()

        data class ClaimedHub(
                override val podId: String,
                val rssi: Int,
                val nodeClaimRequest: NodeClaimRequest) : BleResult()

        data class UnknownResult(
                override val podId: String) : BleResult()

        data class BleError(
                override var podId: String = "",
                var throwable: Throwable? = null) : BleResult()

    }

    interface HasPodId {
        val podId: String
    }

    /**
     * Supplies the Android SDK version of the device.
     */
    interface SdkVersionProvider {
        fun getSdkVersion(): Int
    }

    class AndroidSdkVersion : SdkVersionProvider {
        override fun getSdkVersion(): Int {
            return Build.VERSION.SDK_INT
        }
    }
}
