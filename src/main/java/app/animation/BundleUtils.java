/*
 * Reads a Bundle entry with an unchecked cast to the caller's type, so a type mismatch surfaces as
 * ClassCastException where the result is assigned.
 */
package app.animation;

import android.os.Bundle;

public class BundleUtils {

    public static <T> T getExtra(String key, Bundle extras) {
        if (extras != null && extras.containsKey(key)) {
            //noinspection unchecked
            return (T) extras.get(key);
        }

        return null;
    }

    /**
     * A key that is present with a null value returns null, not the default.
     */
    public static <T> T getExtraOrDefault(String key, Bundle extras, T orDefault) {
        if (extras != null && extras.containsKey(key)) {
            //noinspection unchecked
            return (T) extras.get(key);
        }

        return orDefault;
    }

}
