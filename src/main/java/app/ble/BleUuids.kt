/*
 * Holds the GATT characteristic UUIDs read from a hub and a shared helper that recognises hubs in
 * scan results and reads their claim data. Scanning code calls isHubScanResult, which rebuilds the
 * first manufacturer-data entry with its id in front and checks a signature and two flag bytes.
 * For a match, connectForClaim opens a connection, reads the five characteristics together and
 * folds them through buildClaimRequest into one NodeClaimRequest. The UUID fields and the getters
 * return the same values.
 */
package app.ble

import com.zenlafen.plume.network.model.NodeClaimRequest
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanResult
import io.reactivex.Observable
import io.reactivex.functions.Function5
import java.util.UUID

object BleUuids {

    @JvmField
    val serialUuid = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")

    @JvmField
    val nameUuid = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")

    @JvmField
    val wirelessMacUuid = UUID.fromString("7909f904-904c-11e6-bdf4-0800200c9a66")

    @JvmField
    val ethernetMacUuid = UUID.fromString("7909f906-904c-11e6-bdf4-0800200c9a66")

    @JvmField
    val claimKeyUuid = UUID.fromString("7909f905-904c-11e6-bdf4-0800200c9a66")

    /**
     * Shared helper; BleHelper has no fields, so one instance serves every caller.
     */
    @JvmField
    val HELPER = BleHelper()

    class BleHelper {

        fun getSerialUuid() = serialUuid
        fun getNameUuid() = nameUuid
        fun getWirelessMacUuid() = wirelessMacUuid
        fun getEthernetMacUuid() = ethernetMacUuid
        fun getClaimKeyUuid() = claimKeyUuid

        // Index 9 is raw manufacturer byte 7, because prependManufacturerId puts two id bytes in
        // front; isHubScanResult checks the length before calling this.
        fun isReadyFlagSet(bytes: ByteArray) = (bytes[9].toInt() and 0xFF) == 2

        fun isPairedFlagSet(bytes: ByteArray) = (bytes[11].toInt() and 0xFF) == 2

        // Compares the two id bytes written by prependManufacturerId; it passes when the id's low
        // byte is 0x75, for which the second byte always comes out 0.
        fun hasManufacturerSignature(bytes: ByteArray): Boolean = (bytes[0].toInt() and 0xFF) == 0x75 && (bytes[1].toInt() and 0xFF) == 0

        // Returns null for null input; otherwise writes two lower-case hex digits per byte with a
        // dash before bytes 4, 6, 8 and 10, so 16 bytes give a 36-character 8-4-4-4-12 string.
        fun formatMacAddress(bytes: ByteArray?): String? {
            return bytes?.let {
                buildString(bytes.count() * 2 + 4) {
                    val hexChars = "0123456789abcdef"
                    for (i in bytes.indices) {
                        val inByte = bytes[i]
                        if(i == 4 || i == 6 || i == 8 || i == 10) {
                            append("-")
                        }

                        // Masking before shifting stops a negative byte from sign-extending: 0xAB
                        // gives high 10 and low 11, written "ab".
                        val high = (inByte.toInt() and 0xF0) shr 4
                        val low = (inByte.toInt() and 0x0F)
                        append(hexChars[high])
                        append(hexChars[low])
                    }
                }
            }

        }

        // Writes the bytes as colon-separated upper-case hex and splits the text into two addresses.
        fun splitSerialAndMac(bytes: ByteArray): Pair<String, String> {
            val builder = StringBuilder()
            for (b in bytes) {
                builder.append(String.format("%02X:", b))
            }
            // Each byte takes three characters, so characters 0–16 are bytes 0–5 and 18–34 are
            // bytes 6–11, skipping the colon at 17; fewer than 12 bytes makes substring throw.
            // Bytes 01..0C give "01:02:03:04:05:06" and "07:08:09:0A:0B:0C".
            return Pair(builder.substring(0, 17), builder.substring(18, 35))
        }

        fun isHubScanResult(scanResult: ScanResult): Boolean {
            // The returns inside apply leave isHubScanResult itself; apply only scopes the record.
            scanResult.scanRecord.apply {
                if (this.manufacturerSpecificData.size() > 0) {
                    val manufacturerValue = this.manufacturerSpecificData.get(this.manufacturerSpecificData.keyAt(0))
                    val adjustedBytes = prependManufacturerId(
                            this.manufacturerSpecificData.keyAt(0).toByte(),
                            manufacturerValue as ByteArray
                    )
                    return when {
                        adjustedBytes.size < 12 -> false
                        !hasManufacturerSignature(adjustedBytes) -> false
                        !isReadyFlagSet(adjustedBytes) -> false
                        !isPairedFlagSet(adjustedBytes) -> false
                        else -> true
                    }
                }
            }
            return false
        }

        // Puts the manufacturer id in front of its manufacturer data.
        fun prependManufacturerId(manufacturerId: Byte, rawScanBytes: ByteArray): ByteArray {
            val byteArray = ByteArray(2 + rawScanBytes.size)
            byteArray[0] = manufacturerId
            // Byte 1 holds the sign-extended upper bits of the one-byte id: 0 when it is
            // non-negative, 0xFF otherwise.
            byteArray[1] = ((manufacturerId.toInt() shr 8) and 0xFF).toByte()
            System.arraycopy(rawScanBytes, 0, byteArray, 2, rawScanBytes.size)
            return byteArray
        }

        // establishConnection(true) requests an auto-connect link; zip emits once all five reads
        // succeed, and any read or connection error ends the stream with that error.
        fun connectForClaim(device: RxBleDevice): Observable<NodeClaimRequest> {
            return device.establishConnection(true)
                    .flatMap { ble ->
                        Observable
                                .zip(
                                        ble.readCharacteristic(getSerialUuid()).toObservable(),
                                        ble.readCharacteristic(getWirelessMacUuid()).toObservable(),
                                        ble.readCharacteristic(getEthernetMacUuid()).toObservable(),
                                        ble.readCharacteristic(getClaimKeyUuid()).toObservable(),
                                        ble.readCharacteristic(getNameUuid()).toObservable(),
                                        Function5 { serialBytes: ByteArray, wirelessMacBytes: ByteArray, ethernetMacBytes: ByteArray, claimKeyBytes: ByteArray, nameBytes: ByteArray -> buildClaimRequest(serialBytes, wirelessMacBytes, ethernetMacBytes, claimKeyBytes, nameBytes) }
                                )
                    }
        }

        // Wireless and ethernet values each carry two addresses, so both need at least 12 bytes;
        // serial and name are decoded as UTF-8.
        private fun buildClaimRequest(serialBytes: ByteArray, wirelessMacBytes: ByteArray, ethernetMacBytes: ByteArray,
                                      claimKeyBytes: ByteArray, nameBytes: ByteArray): NodeClaimRequest {
            return splitSerialAndMac(wirelessMacBytes).let { wirelessMac ->
                splitSerialAndMac(ethernetMacBytes).let { ethernetMac ->
                    NodeClaimRequest(
                            String(serialBytes),
                            wirelessMac.first,
                            wirelessMac.second,
                            ethernetMac.first,
                            ethernetMac.second,
                            formatMacAddress(claimKeyBytes),
                            String(nameBytes),
                            true
                    )
                }
            }
        }
    }
}
