/*
 * Renders the byte-array maps of a Bluetooth LE scan record as text, one method for a SparseArray
 * keyed by int and one for any Map. Both give "null" for a null container, "{}" for an empty one,
 * and key=value pairs with each array printed by Arrays.toString.
 */
package app.ble;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Text forms of the maps a scan record holds, for logging.
 */
public final class BleUtils {

    /**
     * Private, so the class holds only static helpers.
     */
    private BleUtils() {
    }

    public static String toString(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        if (array.size() == 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        for (int i = 0; i < array.size(); ++i) {
            buffer.append(array.keyAt(i)).append("=").append(Arrays.toString(array.valueAt(i)));
        }
        buffer.append('}');
        return buffer.toString();
    }

    public static <T> String toString(Map<T, byte[]> map) {
        if (map == null) {
            return "null";
        }
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        Iterator<Map.Entry<T, byte[]>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<T, byte[]> entry = it.next();
            buffer.append(entry.getKey()).append("=").append(Arrays.toString(entry.getValue()));
            // The separator goes only between entries, so one entry mapping 76 to bytes 1 and 2
            // gives {76=[1, 2]}.
            if (it.hasNext()) {
                buffer.append(", ");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
