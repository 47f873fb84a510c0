/*
 * Decodes a manufacturer-data payload into a version pair, a two-byte power field, a twelve-byte
 * serial and a set of connection statuses, and passes the result between components as a
 * Parcelable. fromBytes slices the fixed layout and hands the message type and status bytes to
 * parseStatuses, which turns bit flags into Status values. Writing to and reading from a Parcel
 * share one field order, and statuses travel as enum ordinals.
 */
package app.ble;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

public class PlumeBluetooth implements Parcelable {
    public final byte major;
    public final byte minor;
    public final byte[] power;
    public final byte[] serial;

    public final Set<Status> statuses;

    public enum Status {
        ETHERNET, WIFI, INTERNET
    }

    /**
     * The ordinals are the bit positions checked in parseStatuses, so reordering these constants
     * changes which bit maps to which status.
     */
    public enum StatusBit {
        ETHERNET, WIFI, INTERNET
    }

    public PlumeBluetooth(byte major, byte minor, byte[] power, byte[] serial, Set<Status> statuses) {
        this.major = major;
        this.minor = minor;
        this.power = power;
        this.serial = serial;
        this.statuses = statuses;
    }

    public static PlumeBluetooth fromBytes(byte[] bytes) {
        final int MIN_MANU_DATA_LENGTH = 18;

        // Null or fewer than 18 bytes returns null rather than a partial object, so callers must
        // check.
        if (bytes == null || bytes.length < MIN_MANU_DATA_LENGTH) {
            String.format("Manufacturer data cannot be less than %d bytes", MIN_MANU_DATA_LENGTH);
            return null;
        }

        byte major = bytes[0];
        byte minor = bytes[1];
        byte[] power = Arrays.copyOfRange(bytes, 2, 4);
        byte[] serial = Arrays.copyOfRange(bytes, 4, 16);

        byte messageType = bytes[16];
        // Reads six status bytes starting at 17; copyOfRange pads past the end with zeros, so an
        // 18-byte input yields byte 17 followed by five zeros.
        byte[] status = Arrays.copyOfRange(bytes, 17, 17+6);

        Set<Status> statuses = parseStatuses(messageType, status);

        return new PlumeBluetooth(major, minor, power, serial, statuses);
    }

    public String getSerial() {
        try {
            // trim strips leading and trailing spaces and control characters, such as NUL padding,
            // from the 12 serial bytes.
            return (new String(serial, "UTF-8")).trim();
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "PlumeBluetooth{" +
                "major=" + major +
                ", minor=" + minor +
                ", power=" + toHexString(power) +
                ", serial=" + getSerial() +
                ", status=" + Arrays.toString(statuses.toArray()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads these values in exactly this order; changing one side alone
        // misreads every field after the change.
        parcel.writeByte(major);
        parcel.writeByte(minor);
        parcel.writeInt(power.length);
        parcel.writeByteArray(power);
        parcel.writeInt(serial.length);
        parcel.writeByteArray(serial);
        parcel.writeInt(statuses.size());
        for (Status status : statuses) {
            // Ordinals tie the parcel to the declaration order of Status; reading maps them back
            // through Status.values().
            parcel.writeInt(status.ordinal());
        }
    }

    public static final Parcelable.Creator<PlumeBluetooth> CREATOR
            = new Parcelable.Creator<PlumeBluetooth>() {
        @Override
        public PlumeBluetooth createFromParcel(Parcel in) {
            return new PlumeBluetooth(in);
        }

        @Override
        public PlumeBluetooth[] newArray(int size) {
            return new PlumeBluetooth[size];
        }
    };

    public PlumeBluetooth(Parcel in) {
        major = in.readByte();
        minor = in.readByte();

        int count = in.readInt();
        power = new byte[count];
        in.readByteArray(power);

        count = in.readInt();
        serial = new byte[count];
        in.readByteArray(serial);

        count = in.readInt();
        statuses = new HashSet<>();
        for (int i = 0; i < count; i++) {
            statuses.add(Status.values()[in.readInt()]);
        }
    }

    public static String toHexByte(byte value) {
        // For a Byte argument, %x prints the unsigned value, so (byte) -1 gives "0xff".
        return String.format("0x%02x", value);
    }

    public static String toHexString(byte[] bytes) {
        // Each byte is followed by a space, the last one included: {0x01, 0x2a} becomes "0x01 0x2a
        // ".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(toHexByte(b)).append(" ");
        }
        return sb.toString();
    }

    public static Set<Status> parseStatuses(byte messageType, byte[] status) {
        Set<Status> statuses = new HashSet<>();

        switch (messageType) {
            case 0x00:
                // BitSet.valueOf is little-endian, so bit 0 is the lowest bit of status[0]; e.g.
                // status[0] = 0x05 sets bits 0 and 2, giving ETHERNET and INTERNET.
                final BitSet flags = BitSet.valueOf(status);

                if (flags.get(StatusBit.ETHERNET.ordinal())) { statuses.add(Status.ETHERNET); }
                if (flags.get(StatusBit.WIFI.ordinal())) { statuses.add(Status.WIFI); }
                if (flags.get(StatusBit.INTERNET.ordinal())) { statuses.add(Status.INTERNET); }

                break;

            case 0x01:
                // Known type that carries no status flags.
                break;

            // Unknown types are reported on stderr and give an empty set, like type 0x01.
            default:
                System.err.println(String.format("Unsupported message type: %02x", messageType));
                break;
        }

        return statuses;
    }
}
