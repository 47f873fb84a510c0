/*
 * Rebuilds a packed ARGB colour with a new alpha and keeps its red, green and blue.
 */
package app.animation;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Returns color with its alpha channel set to alpha (0 to 1) times 255.
     */
    public static int withAlpha(int color, float alpha) {
        // An alpha of 0.5 gives round(127.5) = 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns color with its alpha channel scaled by factor.
     */
    public static int adjustAlpha(int color, float factor) {
        // An alpha of 200 with a factor of 0.5 gives 100.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }
}
