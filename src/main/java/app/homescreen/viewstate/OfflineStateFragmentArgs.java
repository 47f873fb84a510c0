/*
 * Holds one required boolean navigation argument, EXTRA_FROM_ONBOARDING, in a raw map. fromBundle
 * copies it out of a Bundle and throws IllegalArgumentException when the key is absent. toBundle
 * writes it back only if present. The builder always sets it, and equality and hashing depend on
 * whether the key is present and on its value.
 */
package app.homescreen.viewstate;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OfflineStateFragmentArgs implements NavArgs {
  /**
   * The no-argument constructor leaves this empty.
   */
  public final HashMap values = new HashMap();

  public OfflineStateFragmentArgs() {
  }

  public OfflineStateFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so a builder changing its own map later does not affect these
    // args.
    this.values.putAll(argumentsMap);
  }

  public static OfflineStateFragmentArgs fromBundle(Bundle bundle) {
    OfflineStateFragmentArgs __result = new OfflineStateFragmentArgs();
    bundle.setClassLoader(OfflineStateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("EXTRA_FROM_ONBOARDING")) {
      boolean extraFromOnboarding;
      extraFromOnboarding = bundle.getBoolean("EXTRA_FROM_ONBOARDING");
      __result.values.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
    } else {
      throw new IllegalArgumentException("Required argument \"EXTRA_FROM_ONBOARDING\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromOnboarding() {
    // Unboxing the stored Boolean throws NullPointerException when the key is absent, so callers
    // need args from fromBundle or the builder.
    return (boolean) values.get("EXTRA_FROM_ONBOARDING");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("EXTRA_FROM_ONBOARDING")) {
      boolean extraFromOnboarding = (boolean) values.get("EXTRA_FROM_ONBOARDING");
      __result.putBoolean("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || OfflineStateFragmentArgs.class != object.getClass()) {
        return false;
    }
    OfflineStateFragmentArgs that = (OfflineStateFragmentArgs) object;
    // Presence is compared first, so getFromOnboarding is called only when both maps hold the key.
    if (this.values.containsKey("EXTRA_FROM_ONBOARDING") != that.values.containsKey("EXTRA_FROM_ONBOARDING")) {
      return false;
    }
    if (this.values.containsKey("EXTRA_FROM_ONBOARDING") && getFromOnboarding() != that.getFromOnboarding()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A true value gives 31 * 1 + 1 = 32, while false and an absent key both give 31.
    result = 31 * result + (values.containsKey("EXTRA_FROM_ONBOARDING") && getFromOnboarding() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // An absent key prints as null.
    return "OfflineStateFragmentArgs{"
        + "EXTRAFROMONBOARDING=" + values.get("EXTRA_FROM_ONBOARDING")
        + "}";
  }

  public static class OfflineStateFragmentArgsBuilder {
    public final HashMap values = new HashMap();

    /**
     * The value is required here, so every built instance has the key present.
     */
    public OfflineStateFragmentArgsBuilder(boolean fromOnboarding) {
      this.values.put("EXTRA_FROM_ONBOARDING", fromOnboarding);
    }

    public OfflineStateFragmentArgs build() {
      OfflineStateFragmentArgs result = new OfflineStateFragmentArgs(values);
      return result;
    }
  }
}
