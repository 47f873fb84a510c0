/*
 * Builds the navigation action from the connect-cables screen to the home screen, which carries
 * one boolean flag. The factory method creates the action, and the constructor always stores the
 * flag in the arguments map. getArguments copies the flag into a Bundle under the same key.
 * equals, hashCode and toString read the flag back through the getter, so two actions with the
 * same flag compare equal.
 */
package app.onboarding.cables.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vodafone.superwifi.R;

import java.util.HashMap;

public class ConnectCablesFragmentDirections {
  public static ConnectCablesToHomeScreenAction actionConnectCablesToHomeScreen(
      boolean extraFromOnboarding) {
    return new ConnectCablesToHomeScreenAction(extraFromOnboarding);
  }

  public static class ConnectCablesToHomeScreenAction implements NavDirections {
    /**
     * Raw map from argument key to boxed value, so reads cast. If the entry were removed from this
     * public map, the getter's unboxing cast would throw NullPointerException.
     */
    public final HashMap arguments = new HashMap();

    public ConnectCablesToHomeScreenAction(boolean extraFromOnboarding) {
      arguments.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The constructor always puts this key, so in normal use this check passes and the Bundle
      // holds the flag.
      if (arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
        boolean extraFromOnboarding = (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
        __outBundle.putBoolean("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getExtraFromOnboarding() {
      return (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
    }

    @Override
    public int getActionId() {
      return R.id.action_connectCablesFragment_to_homeScreenFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ConnectCablesToHomeScreenAction.class != object.getClass()) {
          return false;
      }

      ConnectCablesToHomeScreenAction that = (ConnectCablesToHomeScreenAction) object;

      if (arguments.containsKey("EXTRA_FROM_ONBOARDING") != that.arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
        return false;
      }
      if (getExtraFromOnboarding() != that.getExtraFromOnboarding()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: flag true gives 31*1+1 = 32, then 32*31 + actionId. Equal flags give equal
      // hashes, which agrees with equals.
      result = 31 * result + (getExtraFromOnboarding() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConnectCablesFragmentToHomeScreenFragment(actionId=" + getActionId() + "){"
          + "EXTRAFROMONBOARDING=" + getExtraFromOnboarding()
          + "}";
    }
  }
}
