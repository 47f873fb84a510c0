/*
 * Navigation arguments for TopologyFragment with one optional boolean, isFtux, kept in a map so
 * that an absent value can be told apart from false. fromBundle and toBundle copy the value
 * between a Bundle and the map only when it is present. The builder collects values and copies
 * them into a new instance.
 */
package app.topology.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TopologyFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  public TopologyFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TopologyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TopologyFragmentArgs __result = new TopologyFragmentArgs();
    bundle.setClassLoader(TopologyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isFtux")) {
      boolean isFtux;
      isFtux = bundle.getBoolean("isFtux");
      __result.values.put("isFtux", isFtux);
    }
    return __result;
  }

  /**
   * Throws a NullPointerException when isFtux is absent, because unboxing the null map value
   * fails, so callers must know the value was set.
   */
  @SuppressWarnings("unchecked")
  public boolean isFtux() {
    return (boolean) values.get("isFtux");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("isFtux")) {
      boolean isFtux = (boolean) values.get("isFtux");
      __result.putBoolean("isFtux", isFtux);
    }
    return __result;
  }

  /**
   * Two instances are equal only if both lack isFtux or both hold the same value, so absent and
   * false are not equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TopologyFragmentArgs that = (TopologyFragmentArgs) object;
    if (values.containsKey("isFtux") != that.values.containsKey("isFtux")) {
      return false;
    }
    if (values.containsKey("isFtux") && isFtux() != that.isFtux()) {
      return false;
    }
    return true;
  }

  /**
   * Like equals, this calls isFtux() only when the key is present, so it does not throw when absent.
   */
  @Override
  public int hashCode() {
    // 31 * 1 + 1 gives 32 when isFtux is true, and 31 when it is false or absent.
    int result = 1;
    result = 31 * result + (values.containsKey("isFtux") && isFtux() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // An absent value prints as isFtux=null.
    return "TopologyFragmentArgs{"
        + "isFtux=" + values.get("isFtux")
        + "}";
  }

  public static class TopologyFragmentArgsBuilder {
    public final HashMap values = new HashMap();

    public TopologyFragmentArgsBuilder() {
    }

    @NonNull
    public TopologyFragmentArgs build() {
      TopologyFragmentArgs result = new TopologyFragmentArgs(values);
      return result;
    }

    @NonNull
    public TopologyFragmentArgsBuilder setFtux(boolean isFtux) {
      this.values.put("isFtux", isFtux);
      return this;
    }
  }

  /**
   * putAll copies the entries, so setFtux calls on the builder after build do not change an
   * instance that is already built.
   */
  public TopologyFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }
}
