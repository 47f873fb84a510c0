/*
 * Builds the navigation action from the membership screen to the home screen, with an optional
 * boolean flag set by a chained setter. Until setExtraFromOnboarding is called, the arguments map
 * is empty and getArguments returns an empty Bundle. Once the flag is set, it is copied under the
 * same key. hashCode and toString read only the getter, while equals also compares whether the key
 * is present.
 */
package app.onboarding.exit;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vodafone.superwifi.R;

import java.util.HashMap;

public class MembershipFragmentDirections {
  public static MembershipToHomeScreenAction actionMembershipToHomeScreen() {
    return new MembershipToHomeScreenAction();
  }

  public static class MembershipToHomeScreenAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public MembershipToHomeScreenAction() {
    }

    /**
     * Returns this, so calls can chain, as in
     * actionMembershipToHomeScreen().setExtraFromOnboarding(true). A second call replaces the
     * stored value.
     */
    public MembershipToHomeScreenAction setExtraFromOnboarding(boolean extraFromOnboarding) {
      arguments.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Skipping an absent key leaves the Bundle without the entry, so the receiver falls back to
      // its own default.
      if (arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
        boolean extraFromOnboarding = (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
        __outBundle.putBoolean("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
      }
      return __outBundle;
    }

    /**
     * An absent entry reads as false, matching the Bundle default. hashCode and toString
     * call this getter too.
     */
    @SuppressWarnings("unchecked")
    public boolean getExtraFromOnboarding() {
      return arguments.containsKey("EXTRA_FROM_ONBOARDING") && (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
    }

    @Override
    public int getActionId() {
      return R.id.action_membershipFragment_to_homeScreenFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || MembershipToHomeScreenAction.class != object.getClass()) {
          return false;
      }

      MembershipToHomeScreenAction that = (MembershipToHomeScreenAction) object;

      // Example: a fresh action and one after setExtraFromOnboarding(false) both read false
      // through the getter, yet this presence check makes equals return false. Their hashCodes
      // still match, which equals permits.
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
      // Worked example: flag unset or false gives 31*1+0 = 31, then 31*31 + actionId.
      result = 31 * result + (getExtraFromOnboarding() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMembershipFragmentToHomeScreenFragment(actionId=" + getActionId() + "){"
          + "EXTRAFROMONBOARDING=" + getExtraFromOnboarding()
          + "}";
    }
  }
}
