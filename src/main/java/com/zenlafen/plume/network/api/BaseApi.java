/*
 * Declares HTTP endpoints for Retrofit to implement, returning RxJava types. Each Single emits one
 * decoded response body or an error, and the Completable only signals success or failure. Paths
 * are relative to the base URL of the Retrofit instance, and @Body arguments are serialized as the
 * request body.
 */
package com.zenlafen.plume.network.api;

import com.zenlafen.plume.network.model.DeviceToken;
import com.zenlafen.plume.network.model.PubNubKeys;
import com.zenlafen.plume.network.model.hallasan.ExchangeTokenRequest;
import com.zenlafen.plume.network.model.hallasan.ExchangedToken;
import com.zenlafen.plume.network.model.hallasan.SaToken;
import com.zenlafen.plume.network.model.hallasan.SaTokenRefreshRequest;
import com.zenlafen.plume.network.model.hallasan.SaTokenRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BaseApi {

    @PUT("provisioning/hallasan/exchangeToken")
    Single<ExchangedToken> exchangeSamsungToken(@Body ExchangeTokenRequest request);

    @POST("provisioning/hallasan/saToken")
    Single<SaToken> createSaToken(@Body SaTokenRequest request);

    @POST("provisioning/hallasan/refreshToken")
    Single<SaToken> refreshSaToken(@Body SaTokenRefreshRequest request);

    /**
     * Retrofit URL-encodes the userId and locationId values into the path; this call sends no
     * body.
     */
    @POST("notifications/Customers/{userId}/locations/{locationId}/subscribe")
    Single<PubNubKeys> pubnubSubscribe(@Path("userId") String userId, @Path("locationId") String locationId);

    @POST("notifications/Customers/{userId}/deviceTokens")
    Completable updateDeviceToken(@Path("userId") String userId, @Body DeviceToken deviceToken);

}
