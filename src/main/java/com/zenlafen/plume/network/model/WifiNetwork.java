/*
 * Network model with a helper that tells WPA-family encryption apart from the rest.
 */
package com.zenlafen.plume.network.model;

import java.util.ArrayList;

public class WifiNetwork {
    public String createdAt;
    public String customerId;
    public String encryption;
    public String encryptionKey;
    public String id;
    public ArrayList<Password> keys;
    public String locationId;
    public boolean privateMode;
    public String ssid;
    public String updatedAt;


    /**
     * Uppercases the value, then matches a substring, so "wpa2-psk" gives true, while "open" and a
     * null encryption give false.
     */
    public boolean isWPASecurity() {
        if (encryption != null) {
            String upperEncryption = encryption.toUpperCase();
            return upperEncryption.contains("WPA");
        }
        return false;
    }
}
