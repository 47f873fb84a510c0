/*
 * Carries two required string navigation arguments, userDevice and fqdn, in a raw HashMap keyed by
 * their names. fromBundle reads and checks them from a Bundle, Builder checks them when they are
 * passed in directly, and toBundle writes back whichever keys are present. equals, hashCode and
 * toString all read the values through the getters, which return null for an absent key.
 */
package app.device.quarantine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class QuarantinedDeviceFragmentArgs implements NavArgs {
  /**
   * Public and mutable store for both arguments; each getter casts whatever is under its key, or
   * returns null if the key is absent.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map, so toBundle gives an empty Bundle and both getters return null until
   * entries are added.
   */
  public QuarantinedDeviceFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later changes to argumentsMap, such as to a Builder's map, do
   * not reach this instance.
   */
  public QuarantinedDeviceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static QuarantinedDeviceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QuarantinedDeviceFragmentArgs __result = new QuarantinedDeviceFragmentArgs();
    // Sets the class loader the Bundle uses if it must unparcel its contents, before any key is
    // read.
    bundle.setClassLoader(QuarantinedDeviceFragmentArgs.class.getClassLoader());
    // A missing key and a key present with a null value both throw IllegalArgumentException, so a
    // returned instance holds both strings.
    if (bundle.containsKey("userDevice")) {
      String userDevice;
      userDevice = bundle.getString("userDevice");
      if (userDevice == null) {
        throw new IllegalArgumentException("Argument \"userDevice\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userDevice", userDevice);
    } else {
      throw new IllegalArgumentException("Required argument \"userDevice\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("fqdn")) {
      String fqdn;
      fqdn = bundle.getString("fqdn");
      if (fqdn == null) {
        throw new IllegalArgumentException("Argument \"fqdn\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("fqdn", fqdn);
    } else {
      throw new IllegalArgumentException("Required argument \"fqdn\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFqdn() {
    return (String) arguments.get("fqdn");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserDevice() {
    return (String) arguments.get("userDevice");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys are skipped rather than written as null, so fromBundle on the result fails if
    // either key was never set.
    if (arguments.containsKey("userDevice")) {
      String userDevice = (String) arguments.get("userDevice");
      __result.putString("userDevice", userDevice);
    }
    if (arguments.containsKey("fqdn")) {
      String fqdn = (String) arguments.get("fqdn");
      __result.putString("fqdn", fqdn);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    QuarantinedDeviceFragmentArgs that = (QuarantinedDeviceFragmentArgs) object;
    // Key presence is compared before the value, so an absent key and a key mapped to null make
    // two instances unequal.
    if (arguments.containsKey("userDevice") != that.arguments.containsKey("userDevice")) {
      return false;
    }
    if (getUserDevice() != null ? !getUserDevice().equals(that.getUserDevice()) : that.getUserDevice() != null) {
      return false;
    }
    if (arguments.containsKey("fqdn") != that.arguments.containsKey("fqdn")) {
      return false;
    }
    if (getFqdn() != null ? !getFqdn().equals(that.getFqdn()) : that.getFqdn() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds userDevice and then fqdn with multiplier 31, counting null as 0; with both null the
    // result is 31*(31*1+0)+0 = 961.
    int result = 1;
    result = 31 * result + (getUserDevice() != null ? getUserDevice().hashCode() : 0);
    result = 31 * result + (getFqdn() != null ? getFqdn().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuarantinedDeviceFragmentArgs{"
        + "userDevice=" + getUserDevice()
        + ", fqdn=" + getFqdn()
        + "}";
  }

  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Rejects the same null values that fromBundle rejects, checking each argument before it is
     * stored.
     */
    public Builder(@NonNull String userDevice, @NonNull String fqdn) {
      if (userDevice == null) {
        throw new IllegalArgumentException("Argument \"userDevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userDevice", userDevice);
      if (fqdn == null) {
        throw new IllegalArgumentException("Argument \"fqdn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fqdn", fqdn);
    }

    @NonNull
    public QuarantinedDeviceFragmentArgs build() {
      // The constructor copies this map, so each build call returns an independent instance.
      QuarantinedDeviceFragmentArgs result = new QuarantinedDeviceFragmentArgs(arguments);
      return result;
    }
  }
}
