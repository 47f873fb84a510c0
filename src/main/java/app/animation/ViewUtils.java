/*
 * Small view helpers: screen and system bar sizes, click and keyboard shortcuts, background and
 * back-button tinting, finding the hosting Activity, and choosing a device icon. A device icon is
 * found by building a drawable name from the device type plus an IconStyle suffix and looking it
 * up at run time. If no such drawable exists, the unknown icon is used.
 */
package app.animation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import app.core.PlumeApplication;

import com.vodafone.superwifi.R;

public class ViewUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A null view is ignored. r must be non-null by the time the view is clicked, since it runs
     * once per click.
     */
    public static void setClickAction(View view, final Runnable r) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> r.run());
    }

    /**
     * Only a GradientDrawable background is changed: it is rounded and recoloured in place. Any
     * other background type leaves the view untouched.
     */
    public static void setRoundedBackground(View view, float cornerRadius, int color) {
        Drawable d = view.getBackground();
        if (!(d instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gd = (GradientDrawable) d;
        gd.setCornerRadius(cornerRadius);
        gd.setColor(color);
        view.setBackground(gd);
    }

    /**
     * Looks up the platform dimension by name and returns 0 when the system defines no such
     * resource.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing when either argument is null. The view supplies the window token from which the
     * input method is hidden.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the same lookup as getStatusBarHeight with the navigation bar dimension, and returns 0
     * when it is absent.
     */
    public static int getNavigationBarHeight() {
        int result = 0;
        int resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * A suffix added to a device type to choose an icon drawable for each screen, so "laptop" with
     * GRID names "laptop_dg".
     */
    public enum IconStyle {
        DETAILS("_dd"),
        GRID("_dg"),
        DASHBOARD("_db");

        public static String suffixOf(IconStyle iconStyle) {
            return iconStyle.suffix;
        }

        public String suffix;

        IconStyle(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return this.suffix;
        }
    }

    public static void setDeviceIcon(ImageView iconView, String deviceType, String deviceIp, boolean isWifi, boolean useSmall, IconStyle iconStyle) {
        Context context = PlumeApplication.getInstance();
        Resources resources = context.getResources();
        String deviceIconName = deviceType.replace('-', '_');
        if (deviceIp != null && deviceIp.equals(LocalDevice.getIpAddress()) && !deviceIp.equals("0.0.0.0")) {
            deviceIconName = "smartphone_android_this";
        }
        int iconId = resources.getIdentifier(deviceIconName + iconStyle.getSuffix(), "drawable", context.getPackageName());
        if (iconId == 0) {
            iconId = resources.getIdentifier("unknown" + IconStyle.suffixOf(iconStyle), "drawable", context.getPackageName());
        }
        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat iconDrawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), iconId, null);
        iconView.setImageDrawable(iconDrawable);
        // Dashboard icons and large icons share the device_icons colour. Only small icons outside
        // the dashboard are tinted grey.
        if (iconStyle == IconStyle.DASHBOARD) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconDrawable, androidx.core.content.ContextCompat.getColor(context, R.color.device_icons));
        } else if (useSmall) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconDrawable, androidx.core.content.ContextCompat.getColor(context, R.color.frozenGrey));
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(iconDrawable, androidx.core.content.ContextCompat.getColor(context, R.color.device_icons));
        }
        iconDrawable.mutate();
    }

    /**
     * Follows the base contexts of wrappers until it finds an Activity. Returns null if the chain
     * ends without one, as with an application context.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * A null action bar makes this a no-op. The icon is wrapped and mutated before tinting, so the
     * colour stays on this copy and not on every use of the back icon resource.
     */
    public static void setupBackButton(Context context, ActionBar actionBar, int colorButton) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_icon_back));
            androidx.core.graphics.drawable.DrawableCompat.setTint(upArrow.mutate(), androidx.core.content.ContextCompat.getColor(context, colorButton));
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
}
