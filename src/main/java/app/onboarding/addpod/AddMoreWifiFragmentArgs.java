/*
 * Holds one optional boolean argument, isAddPod, in a raw map. fromBundle copies it only when the
 * bundle has the key and never throws. toBundle writes it back on the same condition, so a missing
 * value stays missing after a round trip. equals and hashCode guard every read with a presence
 * check.
 */
package app.onboarding.addpod;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddMoreWifiFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public AddMoreWifiFragmentArgs() {
    }

    public AddMoreWifiFragmentArgs(HashMap hashMap) {
        arguments.putAll(hashMap);
    }

    @SuppressWarnings("unchecked")
    public static AddMoreWifiFragmentArgs fromBundle(Bundle bundle) {
        AddMoreWifiFragmentArgs _addMoreWifi = new AddMoreWifiFragmentArgs();
        bundle.setClassLoader(AddMoreWifiFragmentArgs.class.getClassLoader());
        // An absent key leaves the map empty instead of failing.
        if (bundle.containsKey("isAddPod")) {
            boolean _addPod;
            // The value is autoboxed into the raw map as a Boolean.
            _addPod = bundle.getBoolean("isAddPod");
            _addMoreWifi.arguments.put("isAddPod", _addPod);
        }
        return _addMoreWifi;
    }

    public boolean getAddPod() {
        // Requires isAddPod to be set. A missing key yields null, and unboxing it throws
        // NullPointerException, so equals, hashCode and toString read it only when present.
        return (boolean) arguments.get("isAddPod");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isAddPod")) {
            boolean _addPod = (boolean) arguments.get("isAddPod");
            __result.putBoolean("isAddPod", _addPod);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || AddMoreWifiFragmentArgs.class != object.getClass()) {
            return false;
        }
        AddMoreWifiFragmentArgs that = (AddMoreWifiFragmentArgs) object;
        if (arguments.containsKey("isAddPod") != that.arguments.containsKey("isAddPod")) {
            return false;
        }
        // Reached only when both sides have the key, so neither getAddPod call can meet a missing
        // value.
        if (arguments.containsKey("isAddPod") && getAddPod() != that.getAddPod()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Absent and false both contribute 0, giving 31, and true gives 32, so absent and false
        // collide even though equals tells them apart.
        result = 31 * result + (arguments.containsKey("isAddPod") && getAddPod() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddMoreWifiFragmentArgs{" +
                "isAddPod=" + arguments.get("isAddPod") +
                "}";
    }

    public static class Builder {
        public final HashMap arguments = new HashMap();

        public AddMoreWifiFragmentArgs build() {
            AddMoreWifiFragmentArgs result = new AddMoreWifiFragmentArgs(arguments);
            return result;
        }

        /**
         * Returns the builder so calls can be chained.
         */
        public Builder setAddPod(boolean addPod) {
            arguments.put("isAddPod", addPod);
            return this;
        }

    }
}
