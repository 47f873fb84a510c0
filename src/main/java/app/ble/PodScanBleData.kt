/*
 * Decodes a pod's manufacturer advertisement into power, serial, message type and message fields.
 * The parser's matchesPodScan checks the record first, and parse then slices fixed offsets,
 * relying on that 23-byte check. Equality and hashing compare array contents rather than array
 * identity.
 */
package app.ble

import android.os.ParcelUuid
import com.polidea.rxandroidble2.scan.ScanRecord
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Arrays

data class PodScanBleData(val power: ByteArray, val serial: ByteArray, val msgType: Byte, val msg: ByteArray) {
    companion object {
        @JvmField
        val PARSER = PodScanBleDataParser()
    }

    fun getTrimmedSerial(): String {
        try {
            // Trimming removes every leading and trailing character up to space, including NUL
            // padding in the 12-byte field.
            return String(serial, Charset.forName("UTF-8")).trim { it <= ' ' }
        } catch (e: UnsupportedEncodingException) {
        }
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PodScanBleData

        if (!Arrays.equals(power, other.power)) return false
        if (!Arrays.equals(serial, other.serial)) return false
        if (msgType != other.msgType) return false
        if (!Arrays.equals(msg, other.msg)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes each field's content hash with 31, so two instances holding equal bytes hash the
        // same.
        var result = Arrays.hashCode(power)
        result = 31 * result + Arrays.hashCode(serial)
        result = 31 * result + msgType
        result = 31 * result + Arrays.hashCode(msg)
        return result
    }

    class PodScanBleDataParser {

        /**
         * True when the record advertises [plumeUuid] and carries at least 23 bytes of manufacturer data.
         */
        fun matchesPodScan(scanRecord: ScanRecord, plumeUuid: ParcelUuid): Boolean {
            return scanRecord.serviceUuids?.contains(plumeUuid) == true
                    && scanRecord.manufacturerSpecificData.size() > 0
                    && scanRecord.manufacturerSpecificData.valueAt(0) != null
                    && (scanRecord.manufacturerSpecificData.valueAt(0) as ByteArray).size >= 23
        }

        /**
         * Offsets count from the start of the raw manufacturer data: bytes 2–3 are power, 4–15
         * serial, 16 the type, 17–22 the message; fewer than 23 bytes throws.
         */
        fun parse(bytes: ByteArray): PodScanBleData = PodScanBleData(
                power = bytes.copyOfRange(2, 4),
                serial = bytes.copyOfRange(4, 16),
                msgType = bytes.get(16),
                msg = bytes.copyOfRange(17, 23)
        )
    }
}
