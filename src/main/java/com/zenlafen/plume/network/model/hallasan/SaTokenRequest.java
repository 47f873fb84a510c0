/*
 * Request body that carries an authorization code, a code verifier and a URL, with an app type
 * fixed when the object is created.
 */
package com.zenlafen.plume.network.model.hallasan;

public class SaTokenRequest {
    /**
     * Only readable through the getter; no setter exists.
     */
    public String appType = "androidPlume";
    public String authCode;
    /**
     * Stored and returned exactly as set, with no encoding or length check.
     */
    public String codeVerifier;
    public String saUrl;

    public SaTokenRequest() {
    }

    public String getAppType() {
        return this.appType;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getCodeVerifier() {
        return this.codeVerifier;
    }

    public String getSaUrl() {
        return this.saUrl;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public void setSaUrl(String saUrl) {
        this.saUrl = saUrl;
    }
}
