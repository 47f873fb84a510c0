/*
 * Request body holding the SSID and encryption key for a network, set at construction and
 * changeable through setters.
 */
package com.zenlafen.plume.network.model;

public class PlumeNetworkRequest {

    public String ssid;
    public String encryptionKey;

    public PlumeNetworkRequest(String ssid, String encryptionKey) {
        this.ssid = ssid;
        this.encryptionKey = encryptionKey;
    }


    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
