/*
 * Request body that carries a token and a URL, with an app type filled in when the object is
 * created.
 */
package com.zenlafen.plume.network.model.hallasan;

public class ExchangeTokenRequest {
    /**
     * No setter exists, so every instance keeps this value unless the public field is assigned
     * directly.
     */
    public String appType = "androidPlume";
    public String saToken;
    public String saUrl;

    public ExchangeTokenRequest() {
    }

    public String getAppType() {
        return this.appType;
    }

    public String getSaToken() {
        return this.saToken;
    }

    public String getSaUrl() {
        return this.saUrl;
    }

    public void setSaToken(String saToken) {
        this.saToken = saToken;
    }

    public void setSaUrl(String saUrl) {
        this.saUrl = saUrl;
    }
}
