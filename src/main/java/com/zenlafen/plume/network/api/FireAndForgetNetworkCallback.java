/*
 * Gives an EmptyResponse NetworkCallback for calls whose outcome needs no handling: success does
 * nothing, and the API-error and failure overrides only read the message, then discard it.
 */
package com.zenlafen.plume.network.api;

import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.EmptyResponse;

/**
 * Provides a callback for fire and forget calls whose results are ignored.
 */
public class FireAndForgetNetworkCallback extends NetworkCallback<EmptyResponse> {
    public static final String TAG = "FireAndForgetNetworkCallback";

    @Override
    public void success(EmptyResponse success) {

    }

    @Override
    public void apiError(CallbackApiError callbackApiError) {
        callbackApiError.getMessage();
    }

    /**
     * Transport failures, like API errors above, end here, with nothing passed back to the code
     * that issued the call.
     */
    @Override
    public void failure(Throwable failure) {
        failure.getMessage();
    }
}
