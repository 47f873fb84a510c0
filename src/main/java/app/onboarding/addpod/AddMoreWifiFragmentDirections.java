/*
 * Describes the navigation action from the add-more-wifi screen to the home screen. The static
 * factory returns a fresh ActionToHomeScreen with no arguments, and setFromOnboarding optionally
 * adds the flag. The navigation library reads getActionId and getArguments to perform the move.
 * equals and hashCode cover both the flag's presence and the action id.
 */
package app.onboarding.addpod;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vodafone.superwifi.R;

import java.util.HashMap;

public class AddMoreWifiFragmentDirections {
    /**
     * Each call returns a new instance, so a flag set on one does not leak into another.
     */
    public static ActionToHomeScreen actionAddMoreWifiToHomeScreen() {
        return new ActionToHomeScreen();
    }

    /**
     * Carries one optional boolean argument. If setFromOnboarding is never called, the bundle from
     * getArguments() omits the key entirely.
     */
    public static class ActionToHomeScreen implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToHomeScreen() {
        }

        public ActionToHomeScreen setFromOnboarding(boolean fromOnboarding) {
            // Boxed to Boolean in the raw map; calling it again overwrites the earlier value.
            arguments.put("EXTRA_FROM_ONBOARDING", fromOnboarding);
            return this;
        }

        // Id of the navigation action.
        @Override
        public int getActionId() {
            return R.id.action_addMoreWifiFragment_to_homeScreenFragment;
        }

        // Arguments handed to the destination.
        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is written only when set, so the destination sees an absent key rather than
            // false.
            if (arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
                boolean _fromOnboarding = (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
                __result.putBoolean("EXTRA_FROM_ONBOARDING", _fromOnboarding);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public boolean getFromOnboarding() {
            // Requires EXTRA_FROM_ONBOARDING to be set, since unboxing a missing value throws
            // NullPointerException. equals, hashCode and toString read it only when present.
            return (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionToHomeScreen.class != object.getClass()) {
                return false;
            }
            ActionToHomeScreen that = (ActionToHomeScreen) object;
            // A set flag and an unset one never compare equal, even when the set value is false.
            if (arguments.containsKey("EXTRA_FROM_ONBOARDING") != that.arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
                return false;
            }
            if (arguments.containsKey("EXTRA_FROM_ONBOARDING") && getFromOnboarding() != that.getFromOnboarding()) {
                return false;
            }
            // Always equal for two instances of this class, since the id is a constant.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Unset or false contributes 0 and true contributes 1, so the fold gives 961 plus the
            // action id, or 992 plus it when the flag is true.
            result = 31 * result + (arguments.containsKey("EXTRA_FROM_ONBOARDING") && getFromOnboarding() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAddMoreWifiFragmentToHomeScreenFragment(actionId=" + getActionId() + "){"
                    + "EXTRAFROMONBOARDING=" + arguments.get("EXTRA_FROM_ONBOARDING")
                    + "}";
        }
    }
}
