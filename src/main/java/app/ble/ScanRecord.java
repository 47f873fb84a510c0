package app.ble;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Model for BLE scan record.
 */
@Deprecated
public class ScanRecord {

    public final List<ParcelUuid> serviceUuids;
    public final SparseArray<byte[]> manufacturerData;
    public final Map<ParcelUuid, byte[]> serviceData;
    public final int advertiseFlags;
    public final int txPowerLevel;
    public final String deviceName;

    /**
     * Returns a list of service UUIDs within the advertisement that are used to identify the
     * bluetooth GATT services.
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /**
     * Returns a sparse array of manufacturer identifier and its corresponding manufacturer specific
     * data.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerData;
    }

    /**
     * serviceUuids and the map fields may be null. advertiseFlags -1 and txPowerLevel
     * Integer.MIN_VALUE mean the field was absent.
     */
    public ScanRecord(List<ParcelUuid> serviceUuids,
                       SparseArray<byte[]> manufacturerData,
                       Map<ParcelUuid, byte[]> serviceData,
                       int advertiseFlags, int txPowerLevel,
                       String localName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.deviceName = localName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
    }

    @Override
    public String toString() {
        return "CustomScanRecord [mAdvertiseFlags=" + advertiseFlags
                + ", mServiceUuids=" + serviceUuids
                + ", mManufacturerSpecificData=" + BleUtils.toString(manufacturerData)
                + ", mServiceData=" + BleUtils.toString(serviceData)
                + ", mTxPowerLevel=" + txPowerLevel
                + ", mDeviceName=" + deviceName + "]";
    }

    /**
     * Parse scan record bytes to {@link ScanRecord}.
     * <p>
     * All numerical multi-byte entities and values use little-endian
     * <em>byte</em> order.
     *
     * @param scanRecord The scan record of Bluetooth LE advertisement and/or scan response.
     */

    public static ScanRecord parse(byte[] scanRecord) {
        // A null input gives null, unlike a malformed one, which gives an empty record.
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        String localName = null;
        int txPowerLevel = Integer.MIN_VALUE;

        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceData = new ArrayMap<>();

        try {
            // Each structure is [length][type][length - 1 data bytes]. Example: 02 01 06 means
            // flags 0x06, and the next structure starts at offset 3.
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length ends parsing; any remaining bytes are ignored.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case 0x01:
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case 0x04: // Partial list of 32 bit service UUIDs
                    case 0x05: // Complete list of 32 bit service UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case 0x06: // Partial list of 128-bit UUIDs
                    case 0x07: // Complete list of 128-bit UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case 0x08: // Short local name
                    case 0x09: // Complete local name
                        localName = new String(copyBytes(scanRecord, currentPos, dataLength));
                        break;
                    case 0x0A: // Tx Power
                        // No mask here, so the byte stays signed: 0xF4 reads as -12.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case 0x16:
                        // The first two data bytes are the 16-bit UUID and the rest is its
                        // payload.
                        byte[] serviceDataUuidBytes = copyBytes(scanRecord, currentPos, 2);
                        ParcelUuid serviceDataUuid = Host.parseUuid(serviceDataUuidBytes);
                        byte[] serviceDataArray = copyBytes(scanRecord, currentPos + 2, dataLength - 2);
                        serviceData.put(serviceDataUuid, serviceDataArray);
                        break;
                    case 0xFF:
                        // The ID is little-endian: bytes 0x34 0x12 give 0x1234.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) +
                                (scanRecord[currentPos] & 0xFF);
                        byte[] manufacturerDataBytes = copyBytes(scanRecord, currentPos + 2, dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        break;
                    default:
                        // skip the value
                        break;
                }
                // This advances by the declared length whatever the case read, so unknown types
                // are skipped.
                currentPos += dataLength;
            }

            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            return new ScanRecord(serviceUuids, manufacturerData, serviceData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);

        } catch (Exception e) {
            String msg = "unable to parse scan record: " + Arrays.toString(scanRecord);
            return new ScanRecord(null, null, null, -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }


    // Parse service UUIDs.
    public static int parseUuids(byte[] scanRecord,
                                  int currentPos,
                                  int dataLength,
                                  int uuidLength,
                                  List<ParcelUuid> serviceUuids) {
        // Reads whole uuidLength chunks. Example: 4 data bytes with uuidLength 2 yield two UUIDs.
        while (dataLength > 0) {
            byte[] uuidBytes = copyBytes(scanRecord, currentPos, uuidLength);
            serviceUuids.add(Host.parseUuid(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    // Helper method to extract bytes from byte array.
    public static byte[] copyBytes(byte[] scanRecord, int currentPos, int uuidLength) {
        byte[] uuidBytes = new byte[uuidLength];
        System.arraycopy(scanRecord, currentPos, uuidBytes, 0, uuidLength);
        return uuidBytes;
    }
}
