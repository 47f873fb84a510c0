/*
 * Adapts Retrofit's Callback to three abstract outcomes: success for 2xx replies, apiError for
 * other HTTP statuses, and failure for transport or processing errors. createRetrofitCallback
 * wraps a NetworkCallback and handles 401 replies before delegating, either by broadcasting the
 * auto-IP action or by signing the session out.
 */
package com.zenlafen.plume.network.api;

import android.content.Context;
import android.content.Intent;

import com.zenlafen.plume.network.model.CallbackApiError;

import app.core.PlumeApplication;
import app.animation.AppSettings;
import app.animation.LogUtils;
import app.prefs.PreferencesStore;
import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network callback helper creation methods
 */
@Deprecated
public abstract class NetworkCallback<T> {
    public static final String TAG = NetworkCallback.class.getName();

    public abstract void success(T object);

    public abstract void failure(Throwable error);

    public abstract void apiError(CallbackApiError apiError);

    public static <T> Callback<T> createRetrofitCallback(final NetworkCallback<T> networkCallback, final Context context) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful covers codes 200 to 299; body() can be null, for example on an
                // empty reply, and is passed on unchanged.
                if (response.isSuccessful()) {
                    networkCallback.success(response.body());
                } else {
                    final CallbackApiError callbackApiError = CallbackApiError.newInstance(response);

                    if (callbackApiError.getErrorId() == 401) {
                        // Unauthorized: either notify via broadcast, or sign out when a token is stored
                        if (AppSettings.isEnabled()) {
                            Intent intent = new Intent();
                            intent.setAction(AppSettings.autoIpForbiddenAction);
                            PlumeApplication.getInstance().sendBroadcast(intent);
                            // Returning here means neither apiError nor the Crashlytics log runs,
                            // so the wrapped callback gets no notification for this 401.
                            return;
                        } else {
                            // Without a stored token, the 401 skips logout and reaches apiError
                            // like any other error.
                            if (PreferencesStore.getAuthToken() != null) {
                                PlumeApplication.getInstance().getAppComponent().getSessionManager().logout();
                            }
                        }
                    }

                    networkCallback.apiError(callbackApiError);
                    final String msg = callbackApiError.getCode() + ": " + callbackApiError.getMessage();
                    Crashlytics.log(msg);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Timeouts, lost connections and conversion errors arrive here and never reach
                // apiError.
                LogUtils.logException(t, TAG);
                networkCallback.failure(t);
            }
        };
    }
}
