/*
 * Turns the 2-, 4- or 16-byte UUID fields of Bluetooth LE advertisement data into ParcelUuid
 * values. Any other length, or a null array, throws IllegalArgumentException.
 */
package app.ble;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * UUIDs as a Bluetooth LE host reads them from advertisement data: 16-bit and 32-bit UUIDs are
 * little-endian and relative to the Bluetooth base UUID, 128-bit UUIDs are little-endian in full.
 */
public final class Host {

    /**
     * The standard Bluetooth base UUID; short UUIDs fill bits 32 to 63 of its upper half.
     */
    public static final ParcelUuid BASE_UUID =
            ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private Host() {
    }

    public static ParcelUuid parseUuid(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            // Read little-endian, bytes 0 to 7 form the low half of the UUID and bytes 8 to 15
            // form the high half.
            long lsb = buf.getLong(0);
            long msb = buf.getLong(8);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid;
        if (length == 2) {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            // The long cast keeps a top byte of 0x80 or more from making the int shift negative
            // and sign-extending into the sum.
            shortUuid += ((long) (uuidBytes[3] & 0xFF)) << 24;
        }
        // The addition cannot carry because the top 32 bits of the base are zero. Bytes 0D 18 give
        // 0x180D and 0000180d-0000-1000-8000-00805f9b34fb.
        long msb = BASE_UUID.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }
}
