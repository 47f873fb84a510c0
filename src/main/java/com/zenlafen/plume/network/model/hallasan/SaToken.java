/*
 * Mutable holder for the fields of a token response: access and refresh tokens with their expiry
 * counts, an API server URL, a client id, a scope, a token type, a user id, an input email id and
 * two close-related strings. The fields use snake_case names in several places, while the getters
 * and setters use camelCase names and map onto them one to one.
 */
package com.zenlafen.plume.network.model.hallasan;

public class SaToken {
    /**
     * getAccessToken and setAccessToken read and write this field, so renaming it means updating
     * that pair as well.
     */
    public String access_token;
    /**
     * A primitive int, so it reads 0 rather than null when never set; the same holds for
     * refresh_token_expires_in.
     */
    public int access_token_expires_in;
    public String api_server_url;
    public String client_id;
    /**
     * Plain strings with no checking: any value, including null, is stored as given.
     */
    public String close;
    public String closedAction;
    public String inputEmailID;
    public String refresh_token;
    public int refresh_token_expires_in;
    public String scope;
    public String token_type;
    public String userId;

    public SaToken() {
    }

    /**
     * Each getter returns its field unchanged; the int getters cannot signal absence, so 0 is the
     * only value for "unset".
     */
    public String getAccessToken() {
        return this.access_token;
    }

    public int getAccessTokenExpiresIn() {
        return this.access_token_expires_in;
    }

    public String getApiServerUrl() {
        return this.api_server_url;
    }

    public String getClientId() {
        return this.client_id;
    }

    public String getClose() {
        return this.close;
    }

    public String getClosedAction() {
        return this.closedAction;
    }

    public String getInputEmailID() {
        return this.inputEmailID;
    }

    public String getRefreshToken() {
        return this.refresh_token;
    }

    public int getRefreshTokenExpiresIn() {
        return this.refresh_token_expires_in;
    }

    public String getScope() {
        return this.scope;
    }

    public String getTokenType() {
        return this.token_type;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Each setter writes straight to its field with no validation, and the later call wins if the
     * same field is set twice.
     */
    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setAccessTokenExpiresIn(int accessTokenExpiresIn) {
        this.access_token_expires_in = accessTokenExpiresIn;
    }

    public void setApiServerUrl(String apiServerUrl) {
        this.api_server_url = apiServerUrl;
    }

    public void setClientId(String clientId) {
        this.client_id = clientId;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setClosedAction(String closedAction) {
        this.closedAction = closedAction;
    }

    public void setInputEmailID(String inputEmailID) {
        this.inputEmailID = inputEmailID;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public void setRefreshTokenExpiresIn(int refreshTokenExpiresIn) {
        this.refresh_token_expires_in = refreshTokenExpiresIn;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.token_type = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
