/*
 * Carries the SSID and encryption key pair given to its constructor.
 */
package com.zenlafen.plume.network.model;

public class WifiNetworkRequest {
    public String ssid;
    public String encryptionKey;

    public WifiNetworkRequest(String ssid, String encryptionKey) {
        this.ssid = ssid;
        this.encryptionKey = encryptionKey;
    }
}
