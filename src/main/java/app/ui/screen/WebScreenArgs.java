/*
 * Holds the navigation arguments for a web screen in a map keyed by bundle key names. fromBundle
 * reads TITLE_EXTRA and URL_EXTRA as required strings and DO_STORE_LOGIN as an optional boolean,
 * and the getters read back from that map. equals compares the three values and also which keys
 * were present, while hashCode uses only the values.
 */
package app.ui.screen;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WebScreenArgs implements NavArgs {
    /**
     * Filled only by fromBundle; each key is a bundle name and each value is a String or a
     * Boolean.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public static WebScreenArgs fromBundle(Bundle bundle) {
        WebScreenArgs __result = new WebScreenArgs();
        // Ensures values are unparcelled with this app's class loader before any key is read.
        bundle.setClassLoader(WebScreenArgs.class.getClassLoader());
        if (bundle.containsKey("TITLE_EXTRA")) {
            String TITLEEXTRA;
            // getString can return null even when the key is present; the key being present is
            // enough to meet the requirement.
            TITLEEXTRA = bundle.getString("TITLE_EXTRA");
            __result.values.put("TITLE_EXTRA", TITLEEXTRA);
        } else {
            throw new IllegalArgumentException("Required argument \"TITLE_EXTRA\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("URL_EXTRA")) {
            String URLEXTRA;
            URLEXTRA = bundle.getString("URL_EXTRA");
            __result.values.put("URL_EXTRA", URLEXTRA);
        } else {
            throw new IllegalArgumentException("Required argument \"URL_EXTRA\" is missing and does not have an android:defaultValue");
        }
        // A missing DO_STORE_LOGIN leaves no map entry, and getDoStoreLogin reads that as false.
        if (bundle.containsKey("DO_STORE_LOGIN")) {
            boolean DOSTORELOGIN;
            DOSTORELOGIN = bundle.getBoolean("DO_STORE_LOGIN");
            __result.values.put("DO_STORE_LOGIN", DOSTORELOGIN);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getDoStoreLogin() {
        // Boolean.TRUE.equals turns a missing entry into false rather than failing on unboxing.
        return Boolean.TRUE.equals(values.get("DO_STORE_LOGIN"));
    }

    @SuppressWarnings("unchecked")
    public String getTitleExtra() {
        return (String) values.get("TITLE_EXTRA");
    }

    @SuppressWarnings("unchecked")
    public String getUrlExtra() {
        return (String) values.get("URL_EXTRA");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WebScreenArgs that = (WebScreenArgs) object;
        // Presence is compared separately, so a missing DO_STORE_LOGIN differs from an explicit
        // false even though both getters return false.
        if (values.containsKey("TITLE_EXTRA") != that.values.containsKey("TITLE_EXTRA")) {
            return false;
        }
        if (getTitleExtra() != null ? !getTitleExtra().equals(that.getTitleExtra()) : that.getTitleExtra() != null) {
            return false;
        }
        if (values.containsKey("URL_EXTRA") != that.values.containsKey("URL_EXTRA")) {
            return false;
        }
        if (getUrlExtra() != null ? !getUrlExtra().equals(that.getUrlExtra()) : that.getUrlExtra() != null) {
            return false;
        }
        if (values.containsKey("DO_STORE_LOGIN") != that.values.containsKey("DO_STORE_LOGIN")) {
            return false;
        }
        if (getDoStoreLogin() != that.getDoStoreLogin()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getTitleExtra() != null ? getTitleExtra().hashCode() : 0);
        result = 31 * result + (getUrlExtra() != null ? getUrlExtra().hashCode() : 0);
        // A missing and a false DO_STORE_LOGIN hash the same. That still agrees with equals, since
        // equal objects always have equal getter values.
        result = 31 * result + (getDoStoreLogin() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WebFragmentArgs{" +
                "TITLEEXTRA=" + getTitleExtra() +
                ", URLEXTRA=" + getUrlExtra() +
                ", DOSTORELOGIN=" + getDoStoreLogin() +
                "}";
    }

}
