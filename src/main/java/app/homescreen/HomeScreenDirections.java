/*
 * Describes the navigation action from the home screen to device details, carrying a device MAC
 * string and an initial UserDevice. toDeviceDetails builds an ActionToDeviceDetails, whose
 * constructor rejects nulls and stores both values in a map. getArguments then copies them into
 * the Bundle that the navigation component hands to the destination, and getActionId names the
 * action resource. equals, hashCode and toString are all derived from the same two values plus the
 * action id.
 */
package app.homescreen;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import java.io.Serializable;
import java.util.HashMap;

public class HomeScreenDirections {
  public static ActionToDeviceDetails toDeviceDetails(String extraDeviceMac,
      UserDevice extraInitialDevice) {
    return new ActionToDeviceDetails(extraDeviceMac, extraInitialDevice);
  }

  public static class ActionToDeviceDetails implements NavDirections {
    /**
     * The keys must match the names the destination reads from its Bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToDeviceDetails(String extraDeviceMac, UserDevice extraInitialDevice) {
      // Both arguments are required, so a null fails here at construction rather than later during
      // navigation.
      if (extraDeviceMac == null) {
        throw new IllegalArgumentException("Argument \"EXTRA_DEVICE_MAC\" is marked as non-null but was passed a null value.");
      }
      arguments.put("EXTRA_DEVICE_MAC", extraDeviceMac);
      if (extraInitialDevice == null) {
        throw new IllegalArgumentException("Argument \"EXTRA_INITIAL_DEVICE\" is marked as non-null but was passed a null value.");
      }
      arguments.put("EXTRA_INITIAL_DEVICE", extraInitialDevice);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("EXTRA_DEVICE_MAC")) {
        String extraDeviceMac = (String) arguments.get("EXTRA_DEVICE_MAC");
        __result.putString("EXTRA_DEVICE_MAC", extraDeviceMac);
      }
      if (arguments.containsKey("EXTRA_INITIAL_DEVICE")) {
        UserDevice extraInitialDevice = (UserDevice) arguments.get("EXTRA_INITIAL_DEVICE");
        // UserDevice is written as a Parcelable when its class implements Parcelable, and
        // otherwise as a Serializable. A class that is neither throws when the Bundle is built,
        // not when the action is created.
        if (Parcelable.class.isAssignableFrom(UserDevice.class) || extraInitialDevice == null) {
          __result.putParcelable("EXTRA_INITIAL_DEVICE", (Parcelable) Parcelable.class.cast(extraInitialDevice));
        } else if (Serializable.class.isAssignableFrom(UserDevice.class)) {
          __result.putSerializable("EXTRA_INITIAL_DEVICE", (Serializable) Serializable.class.cast(extraInitialDevice));
        } else {
          throw new UnsupportedOperationException(UserDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getExtraDeviceMac() {
      return (String) arguments.get("EXTRA_DEVICE_MAC");
    }

    @SuppressWarnings("unchecked")
    public UserDevice getExtraInitialDevice() {
      return (UserDevice) arguments.get("EXTRA_INITIAL_DEVICE");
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
      ActionToDeviceDetails that = (ActionToDeviceDetails) object;
      // Two actions are equal only when both hold the same keys, equal values and the same action
      // id.
      if (arguments.containsKey("EXTRA_DEVICE_MAC") != that.arguments.containsKey("EXTRA_DEVICE_MAC")) {
        return false;
      }
      if (getExtraDeviceMac() != null ? !getExtraDeviceMac().equals(that.getExtraDeviceMac()) : that.getExtraDeviceMac() != null) {
        return false;
      }
      if (arguments.containsKey("EXTRA_INITIAL_DEVICE") != that.arguments.containsKey("EXTRA_INITIAL_DEVICE")) {
        return false;
      }
      if (getExtraInitialDevice() != null ? !getExtraInitialDevice().equals(that.getExtraInitialDevice()) : that.getExtraInitialDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // For example, a MAC hash of 5, a device hash of 7 and an action id of 9 give 31*1+5=36,
      // then 31*36+7=1123, then 31*1123+9=34822.
      int result = 1;
      result = 31 * result + (getExtraDeviceMac() != null ? getExtraDeviceMac().hashCode() : 0);
      result = 31 * result + (getExtraInitialDevice() != null ? getExtraInitialDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionHomeScreenFragmentToDeviceDetailsActivity(actionId=" + getActionId() + "){"
          + "EXTRADEVICEMAC=" + getExtraDeviceMac()
          + ", EXTRAINITIALDEVICE=" + getExtraInitialDevice()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id identifies the navigation action, and equals and hashCode both include
      // it.
      return R.id.action_homeScreenFragment_to_deviceDetailsActivity;
    }
  }
}
