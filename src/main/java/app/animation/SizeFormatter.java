/*
 * Turns a size in the unit labelled MB into a string with two decimals. Values above 1024 step up
 * by 1024 per unit, and values below 1 step down to KB.
 */
package app.animation;

import java.text.DecimalFormat;

public class SizeFormatter {
    public static String formatBytes(float usedBytes) {
        // 2048 gives "2.00 GB". Exactly 1024 stays "1024.00 MB". 0.5 gives "512.00 KB".
        if (usedBytes > 1024.0f) {
            float usedGigs = usedBytes / 1024.0f;
            if (usedGigs > 1024.0f) {
                float usedTeras = usedGigs / 1024.0f;
                if (usedTeras > 1024.0f) {
                    float usedPeta = usedTeras / 1024.0f;
                    return formatDecimal((double) usedPeta) + " PB";
                }
                return formatDecimal((double) usedTeras) + " TB";
            }
            return formatDecimal((double) usedGigs) + " GB";
        } else if (usedBytes < 1.0f) {
            float usedKbytes = usedBytes * 1024.0f;
            return formatDecimal((double) usedKbytes) + " KB";
        } else {
            return formatDecimal((double) usedBytes) + " MB";
        }
    }

    public static String formatDecimal(double usedBytes) {
        // A new formatter is made on each call. "0.00" always shows two decimals, with the default
        // locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(usedBytes);
    }
}
