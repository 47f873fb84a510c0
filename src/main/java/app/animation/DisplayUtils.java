/*
 * Converts between dp and pixels and measures the screen, handing the height work to ViewUtils.
 */
package app.animation;

import android.content.Context;
import android.content.res.Resources;

/**
 * Density conversions and screen measures. Conversions use the system display metrics, so they
 * need no context.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        // At density 2.0, 16 dp gives 32 px; the result is rounded to whole pixels.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(float px) {
        // Rounding loses detail: 3 px at density 2.0 gives round(1.5) = 2 dp.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // The context parameter is not passed on for this measure.
        return ViewUtils.getStatusBarHeight();
    }

    /**
     * The screen height below the status bar, so a bottom sheet peeking this high shows in full.
     */
    public static int getPeekHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context);
    }
}
