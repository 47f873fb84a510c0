/*
 * Carries account identifiers and an access token; isValidAccount requires the token, account,
 * customer and gateway ids to be neither null nor empty.
 */
package com.zenlafen.plume.network.model;

import android.text.TextUtils;

public class PlumeAccountInfo {
    public String accessToken;
    public String accountId;
    public String customerId;
    public String locationId;
    public String reason;
    public String residentialGatewayId;

    public boolean isValidAccount(){
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(residentialGatewayId);
    }
}
