/*
 * Carries two optional boolean arguments for the home screen, EXTRA_FROM_ONBOARDING and
 * EXTRA_SHOW_ST_DIALOG, in a map where a missing key means the argument was never supplied.
 * fromBundle reads them from a received Bundle, and the builder sets them when sending. toBundle
 * writes back only the keys that are present, so converting to a Bundle and back yields an equal
 * object. equals, hashCode and toString all keep the difference between a missing argument and a
 * set one.
 */
package app.homescreen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HomeScreenFragmentArgs implements NavArgs {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private HomeScreenFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private HomeScreenFragmentArgs(HashMap argumentsMap) {
        // Copies the builder's map, so values set on the builder afterwards do not change args
        // that were already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static HomeScreenFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HomeScreenFragmentArgs __result = new HomeScreenFragmentArgs();
        // Gives the Bundle this class's loader before any lookup, which unparcelling app-defined
        // types needs.
        bundle.setClassLoader(HomeScreenFragmentArgs.class.getClassLoader());
        // Keys absent from the Bundle stay absent here rather than defaulting to false.
        if (bundle.containsKey("EXTRA_FROM_ONBOARDING")) {
            boolean extraFromOnboarding;
            extraFromOnboarding = bundle.getBoolean("EXTRA_FROM_ONBOARDING");
            __result.arguments.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
        }
        if (bundle.containsKey("EXTRA_SHOW_ST_DIALOG")) {
            boolean extraShowStDialog;
            extraShowStDialog = bundle.getBoolean("EXTRA_SHOW_ST_DIALOG");
            __result.arguments.put("EXTRA_SHOW_ST_DIALOG", extraShowStDialog);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraFromOnboarding() {
        // Call this only when the key is present. Casting a missing value unboxes null and throws
        // NullPointerException.
        return (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraShowStDialog() {
        return (boolean) arguments.get("EXTRA_SHOW_ST_DIALOG");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
            boolean extraFromOnboarding = (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
            __result.putBoolean("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
        }
        if (arguments.containsKey("EXTRA_SHOW_ST_DIALOG")) {
            boolean extraShowStDialog = (boolean) arguments.get("EXTRA_SHOW_ST_DIALOG");
            __result.putBoolean("EXTRA_SHOW_ST_DIALOG", extraShowStDialog);
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HomeScreenFragmentArgs that = (HomeScreenFragmentArgs) object;
        if (arguments.containsKey("EXTRA_FROM_ONBOARDING") != that.arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
            return false;
        }
        // Values are compared only when both sides have the key, so two args that both lack a flag
        // are equal on that flag.
        if (arguments.containsKey("EXTRA_FROM_ONBOARDING") && getExtraFromOnboarding() != that.getExtraFromOnboarding()) {
            return false;
        }
        if (arguments.containsKey("EXTRA_SHOW_ST_DIALOG") != that.arguments.containsKey("EXTRA_SHOW_ST_DIALOG")) {
            return false;
        }
        if (arguments.containsKey("EXTRA_SHOW_ST_DIALOG") && getExtraShowStDialog() != that.getExtraShowStDialog()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // A missing flag and a false flag both add 0. For example, onboarding true and dialog true
        // give 31*(31*1+1)+1=993, while onboarding true with the dialog flag missing gives 992.
        result = 31 * result + (arguments.containsKey("EXTRA_FROM_ONBOARDING") && getExtraFromOnboarding() ? 1 : 0);
        result = 31 * result + (arguments.containsKey("EXTRA_SHOW_ST_DIALOG") && getExtraShowStDialog() ? 1 : 0);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        // Missing arguments print as null, which tells them apart from false.
        return "HomeScreenFragmentArgs{"
            + "EXTRAFROMONBOARDING=" + arguments.get("EXTRA_FROM_ONBOARDING")
            + ", EXTRASHOWSTDIALOG=" + arguments.get("EXTRA_SHOW_ST_DIALOG")
            + "}";
    }

    /**
     * Starts empty, so build() with no setters gives args in which neither key is present. Calling
     * a setter twice keeps the last value.
     */
    public static class HomeScreenFragmentArgsBuilder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        public HomeScreenFragmentArgsBuilder() {
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HomeScreenFragmentArgs build() {
            HomeScreenFragmentArgs result = new HomeScreenFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public HomeScreenFragmentArgsBuilder setExtraShowStDialog(boolean extraShowStDialog) {
            this.arguments.put("EXTRA_SHOW_ST_DIALOG", extraShowStDialog);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public HomeScreenFragmentArgsBuilder setExtraFromOnboarding(boolean extraFromOnboarding) {
            this.arguments.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
            return this;
        }
    }
}
