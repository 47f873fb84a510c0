/*
 * Serializable model of an access zone: device id strings, decorated UserDevice records, a list of
 * Password keys, a description, an id and a Type. Type's SerializedName values give the JSON
 * strings Gson maps to each constant, and each constant carries a string resource id for its
 * label.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccessZone implements Serializable {

    public enum Type {

        @SerializedName("home")
        HOME(R.string.home),

        @SerializedName("guests")
        GUEST(R.string.guest),

        @SerializedName("internetAccessOnly")
        INTERNET_ONLY(R.string.internet_only);

        /**
         * Android string resource id, not text; toString resolves it.
         */
        public int displayName;

        Type(int name) {
            this.displayName = name;
        }

        public int getDisplayName() {
            return displayName;
        }

        /**
         * Resolves the label through the application singleton, so it depends on
         * PlumeApplication.getInstance() returning a live application.
         */
        @Override
        public String toString() {
            return PlumeApplication.getInstance().getString(displayName);
        }
    }

    public List<String> accessibleDevices;
    public List<UserDevice> accessibleDevicesDecorated;
    public String description;
    public Integer id;
    /**
     * Declared as ArrayList, so setKeys needs an ArrayList while getKeys hands it out as a List.
     */
    public ArrayList<Password> keys;
    public Type type;

    public List<String> getAccessibleDevices() {
        return accessibleDevices;
    }

    public List<UserDevice> getAccessibleDevicesDecorated() {
        return accessibleDevicesDecorated;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Guest zones show their own description; any other zone shows its localised Type label, so
     * type must be non-null on that path or type.toString() throws NullPointerException.
     */
    public String getDisplayName() {
        if (type == Type.GUEST) {
            return description;
        } else {
            return type.toString();
        }
    }

    public Integer getId() {
        return id;
    }

    public List<Password> getKeys() {
        return keys;
    }

    public Type getType() {
        return type;
    }

    public void setAccessibleDevices(List<String> accessibleDevices) {
        this.accessibleDevices = accessibleDevices;
    }

    public void setAccessibleDevicesDecorated(List<UserDevice> accessibleDevicesDecorated) {
        this.accessibleDevicesDecorated = accessibleDevicesDecorated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKeys(ArrayList<Password> keys) {
        this.keys = keys;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
