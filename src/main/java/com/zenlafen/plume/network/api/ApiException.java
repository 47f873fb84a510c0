/*
 * Checked exception that carries a CallbackApiError; no message is passed to the superclass, so
 * getMessage returns null.
 */
package com.zenlafen.plume.network.api;

import com.zenlafen.plume.network.model.CallbackApiError;

public class ApiException extends Exception{

    public CallbackApiError callbackApiError;

    public ApiException(CallbackApiError callbackApiError) {
        this.callbackApiError = callbackApiError;
    }


    public CallbackApiError getCallbackApiError() {
        return callbackApiError;
    }
}
