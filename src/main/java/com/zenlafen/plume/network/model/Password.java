/*
 * Holds a password entry: its format, an enable flag, an int id, an encryption key, an expiry
 * date, an optional access zone and zone id, and a list of devices. It exposes these as public
 * fields and through matching getters and setters.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Password {

    /**
     * Gson maps the JSON strings "encryptionKey" and "phoneNumber" to these constants; the Parcel
     * code uses the Java names instead.
     */
    public enum PasswordType {
        @SerializedName("encryptionKey") ENCRYPTION_KEY,
        @SerializedName("phoneNumber") PHONE_NUMBER
    }

    public boolean enable;
    public PasswordType format;
    public int id;
    public String encryptionKey;
    public Date expiresAt;
    public AccessZone.Type accessZone;
    /**
     * Boxed so that null can mean no zone id; the parcel wrapper keeps that null with a separate
     * marker int.
     */
    public Integer accessZoneId;
    public List<UserDevice> devices;

    public AccessZone.Type getAccessZone() {
        return accessZone;
    }

    public Integer getAccessZoneId() {
        return accessZoneId;
    }

    /**
     * Returns 0 for a null list, so callers need not null-check before counting; getDevices itself
     * may still return null.
     */
    public int getDeviceCount() {
        return (devices == null ? 0 : devices.size());
    }

    public List<UserDevice> getDevices() {
        return devices;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public PasswordType getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public boolean isEnable() { return enable; }

    public void setAccessZone(AccessZone.Type accessZone) {
        this.accessZone = accessZone;
    }

    public void setAccessZoneId(Integer accessZoneId) {
        this.accessZoneId = accessZoneId;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this object.
     */
    public void setDevices(List<UserDevice> devices) {
        this.devices = devices;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setFormat(PasswordType format) {
        this.format = format;
    }

    public void setId(int id) {
        this.id = id;
    }


}
