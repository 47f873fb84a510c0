package com.zenlafen.plume.network.api;

import com.zenlafen.plume.network.model.DeviceToken;
import com.zenlafen.plume.network.model.PubNubKeys;
import com.zenlafen.plume.network.model.hallasan.ExchangeTokenRequest;
import com.zenlafen.plume.network.model.hallasan.ExchangedToken;
import com.zenlafen.plume.network.model.hallasan.SaToken;
import com.zenlafen.plume.network.model.hallasan.SaTokenRefreshRequest;
import com.zenlafen.plume.network.model.hallasan.SaTokenRequest;

import h.d.b_2;
import h.d.w;

import n.q.a_2;
import n.q.n_2;
import n.q.o_2;
import n.q.r;

/**
 * The {userId} and {locationId} placeholders in the paths must match the strings given to the
 * parameter annotations, so renaming one side requires renaming the other.
 */
public interface BaseApi {

    @o_2("provisioning/hallasan/exchangeToken")
    w<ExchangedToken> exchangeSamsungToken(@a_2 ExchangeTokenRequest request);

    @n_2("provisioning/hallasan/saToken")
    w<SaToken> createSaToken(@a_2 SaTokenRequest request);

    @n_2("provisioning/hallasan/refreshToken")
    w<SaToken> refreshSaToken(@a_2 SaTokenRefreshRequest request);

    @n_2("notifications/Customers/{userId}/locations/{locationId}/subscribe")
    w<PubNubKeys> pubnubSubscribe(@r("userId") String userId, @r("locationId") String locationId);

    @n_2("notifications/Customers/{userId}/deviceTokens")
    b_2 updateDeviceToken(@r("userId") String userId, @a_2 DeviceToken deviceToken);

}
