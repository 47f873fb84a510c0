/*
 * Request body that carries a refresh token and a URL, with an app type fixed when the object is
 * created.
 */
package com.zenlafen.plume.network.model.hallasan;

public class SaTokenRefreshRequest {
    /**
     * No setter exists; the value changes only through direct assignment to the public field.
     */
    public String appType = "androidPlume";
    public String saRefreshToken;
    public String saUrl;

    public SaTokenRefreshRequest() {
    }

    public String getAppType() {
        return this.appType;
    }

    public String getSaRefreshToken() {
        return this.saRefreshToken;
    }

    public String getSaUrl() {
        return this.saUrl;
    }

    public void setSaRefreshToken(String saRefreshToken) {
        this.saRefreshToken = saRefreshToken;
    }

    public void setSaUrl(String saUrl) {
        this.saUrl = saUrl;
    }
}
