/*
 * Parses a Retrofit error response body with Gson into an ErrorMsg and exposes its message, code
 * and status id. When parts are missing, it falls back to localized placeholder strings or to 502.
 * newInstance does not propagate exceptions: any failure while reading or parsing the body yields
 * an empty instance whose error is null.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.Gson;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;

import retrofit2.Response;

public class CallbackApiError {
    public static final String TAG = "com.zenlafen.plume.network.model.CallbackApiError";

    public static final int CONFLICT = 409;
    public static final int NOT_FOUND_CODE = 404;
    public static final int UNPROCESSABLE_CODE = 422;
    public static final int UNAUTHORIZED = 401;
    public static final int UNKNOWN_CODE = 502;
    public static final int FORBIDDEN = 403;
    public static final int TOO_MANY_REQUESTS = 429;

    public ErrorMsg error;

    public String getString(int resId) {
        return PlumeApplication.getInstance().getString(resId);
    }

    /**
     * Falls back to the placeholder when either the error object or its message is missing.
     */
    public String getMessage() {
        return error != null && error.message != null ? error.message : getString(R.string.error_unable_to_parse_error_message);
    }

    public String getCode() {
        // Unlike getMessage, a present error with a null code returns null rather than the
        // placeholder.
        return error != null ? error.code : getString(R.string.error_unable_to_parse_error_code);
    }

    /**
     * A parsed error that has no statusCode field yields 0, the int default. Only a missing error
     * object yields 502.
     */
    public int getErrorId() {
        return error != null ? error.statusCode : UNKNOWN_CODE;
    }

    /**
     * Gson.fromJson returns null for an empty body, so an empty instance is substituted.
     */
    public static <T> CallbackApiError newInstance(Response<T> response) {
        try {
            String errorJsonString = response.errorBody().string();
            CallbackApiError apiError = new Gson().fromJson(errorJsonString, CallbackApiError.class);
            return apiError != null ? apiError : new CallbackApiError();
        } catch (Exception e) {
            e.getMessage();
            return new CallbackApiError();
        }
    }

    public class ErrorMsg {
        public String code;
        public String message;
        public String name;
        public String stack;
        public int statusCode;
        public int status;
    }
}
