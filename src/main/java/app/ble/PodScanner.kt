package app.ble

import android.os.Build
import android.os.ParcelUuid
import com.zenlafen.plume.network.model.NodeClaimRequest
import app.config.DebugPreferences
import d.l.a.b0
import h.d.p
import h.d.l0.j_2
import h.d.l0.l_2
import o.a.a_2
import java.util.UUID

/**
 * Scans a pod's serial number (Device ID) via Bluetooth Low Energy.
 */
class PodScanner(private val debugPrefs: DebugPreferences, private val rxBleClient: b0) {

    /**
     * Service UUID a pod advertises in its scan record, used unless the debug settings override it.
     */
    var defaultScanUuid: ParcelUuid = ParcelUuid(UUID.fromString("0000fe71-0000-1000-8000-00805f9b34fb"))
        private set

    fun resolveScanUuid(): ParcelUuid {
        if (debugPrefs.isNonProd && debugPrefs.uuid != null) {
            // Non-prod builds may replace the short service id; e.g. uuid "fe71" gives
            // 0000fe71-0000-1000-8000-00805f9b34fb, the default.
            return ParcelUuid(UUID.fromString("0000" + debugPrefs.uuid + "-0000-1000-8000-00805f9b34fb"))
        }

        return defaultScanUuid
    }

    /**
     * Emits the id of each recognised pod or hub; unknown results and empty ids are dropped.
     */
    fun getPodId(): p<String> {
        val scanSettings = d.l.a.k0.f_2.b_2()
                .c(2)
                .b(1)
                .a()

        return rxBleClient.a(scanSettings)
                .c(j_2 { scanResult ->
                    val isPod = PodScanBleData.PARSER
                            .matchesPodScan(scanResult.c(), resolveScanUuid())
                    when {
                        isPod -> {
                            // Reads the first manufacturer entry, the same one matchesPodScan
                            // checked for at least 23 bytes.
                            val podScanBleData = PodScanBleData.PARSER
                                    .parse(scanResult.c().b().valueAt(0) as ByteArray)
                            // The cast gives every branch the same element type, BleResult.
                            @Suppress("USELESS_CAST")
                            p.e(BleResult.Pod(podScanBleData.getTrimmedSerial(), scanResult.b(), podScanBleData) as BleResult)
                        }
                        // A hub's serial is read over a connection, while a pod's serial comes
                        // from its advertisement.
                        BleUuids.HELPER.isHubScanResult(scanResult) -> {
                            BleUuids.HELPER.connectForClaim(scanResult.a())
                                    .f(j_2 {
                                        a_2.b("Swallowing error: ${it.message}")
                                        // A failed hub connection is logged and replaced by a
                                        // claim request built from an empty string instead of an
                                        // error.
                                        return@j_2 p.e(NodeClaimRequest(""))
                                    })
                                    .e(j_2 { claimRequest ->
                                        BleResult.SmartThingsHub(claimRequest.serialNumber, scanResult.b(), claimRequest)
                                    })
                        }
                        else -> {
                            // Unknown carries an empty id so the filter below drops it.
                            p.e(BleResult.Unknown(""))
                        }
                    }
                })
                .b(h.d.r0.b_2.c())
                .a(l_2 { it !is BleResult.Unknown && it.podId.isNotEmpty() })
                .a(j_2 { it.podId })
    }

    sealed class BleResult : PodScanner.HasPodId {

        data class Pod(
                override val podId: String,
                val rssi: Int,
                val podScanBleData: PodScanBleData) : BleResult()

        data class SmartThingsHub(
                override val podId: String,
                val rssi: Int,
                val nodeClaimRequest: NodeClaimRequest) : BleResult()

        data class Unknown(
                override val podId: String) : BleResult()

        data class Error(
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
