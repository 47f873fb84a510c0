/*
 * Plain bean for a network's id, customer id, SSID and encryption key, with getters, setters and a
 * text summary.
 */
package com.zenlafen.plume.network.model;

public class PlumeNetwork {

    public String id;
    public String customerId;
    public String ssid;
    public String encryptionKey;

    public PlumeNetwork() {
    }


    public String getCustomerId() {
        return customerId;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getId() {
        return id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Joins the getter values with commas inside braces; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "PlumeNetwork{" +
            getId() + ", " +
            getSsid() + ", " +
            getEncryptionKey() + ", " +
            getEncryptionKey() +
            "}";
    }
}
