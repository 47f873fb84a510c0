package com.zenlafen.plume.network.api;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.zenlafen.plume.network.model.CallbackApiError;

import app.core.main.MainApplication;
import app.animation.AppSettings;
import app.prefs.AppPreferences;
import d.d.a.a_2;

import h.d.b_2;
import h.d.l0.j_2;
import h.d.l_2;
import h.d.p;
import h.d.s;
import h.d.w;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import n.o.a.h_2;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * Wraps each adapter obtained from original so that errors pass through wrapException and a
 * ThrottlingException gets a pause.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public static String TAG = RxErrorHandlingCallAdapterFactory.class.getSimpleName();
    public static final int BACK_OFF_INTERVAL = 3;

    public final h_2 original;
    public final AppPreferences appPrefs;

    public static CallAdapter.Factory create(AppPreferences appPrefs) {
        return new RxErrorHandlingCallAdapterFactory(appPrefs, false);
    }

    /**
     * With enablePolling401s, a 401 becomes a PollingException instead of a sign-out, unless the
     * auto-IP toggle is on.
     */
    public static CallAdapter.Factory create(AppPreferences appPrefs, boolean enablePolling401s) {
        return new RxErrorHandlingCallAdapterFactory(appPrefs, enablePolling401s);
    }

    public RxErrorHandlingCallAdapterFactory(AppPreferences appPrefs, boolean enablePolling401s) {
        this.appPrefs = appPrefs;
        this.enablePolling401s = enablePolling401s;
        original = h_2.a();
    }

    public final boolean enablePolling401s;

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return new RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit), appPrefs, enablePolling401s);
    }

    public static class RxCallAdapterWrapper implements CallAdapter {

        public final Retrofit retrofit;
        public final CallAdapter wrapped;
        public final AppPreferences appPrefs;
        public final boolean enablePolling401s;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter wrapped, AppPreferences appPrefs, boolean enablePolling401s) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
            this.appPrefs = appPrefs;
            this.enablePolling401s = enablePolling401s;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        /**
         * 429 becomes a ThrottlingException, and any other non-401 HTTP code becomes an
         * ApiException. A 401 checks the auto-IP toggle first, then enablePolling401s, then a
         * missing token, and only then signs out.
         */
        private Throwable wrapException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                if(exception.code() != 401){
                    if (exception.code() == 429) {
                        return new ThrottlingException(exception.response().message());
                    }
                    final CallbackApiError callbackApiError = CallbackApiError.newInstance(exception.response());
                    a_2.a(throwable);
                    return new ApiException(callbackApiError);
                }

                // The broadcast is sent before the AuthorizationException is returned, and this
                // path never signs out.
                if(appPrefs.isAutoIpToggleEnabled()) {
                    Intent intent = new Intent();
                    intent.setAction(AppSettings.AUTO_IP_FORBIDDEN_ACTION);
                    MainApplication.getInstance().sendBroadcast(intent);
                    return new AuthorizationException(exception.response().message());
                }else if(enablePolling401s){
                    return new PollingException(exception.response().message());
                }else if(appPrefs.getAuthToken() == null){
                    final CallbackApiError callbackApiError = CallbackApiError.newInstance(exception.response());
                    return new ApiException(callbackApiError);
                }

                // After sign-out, the HttpException is not an IOException, so it falls through and
                // is returned unchanged.
                MainApplication.getInstance().getAppComponent().getSessionManager().signOut();
            }
            // Network I/O failures become a ConnectionException carrying only the message.
            if (throwable instanceof IOException) {
                return new ConnectionException(throwable.getMessage());
            }
            a_2.a(throwable);
            return throwable;
        }

        @SuppressLint("CheckResult")
        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call call) {
            Object o =  wrapped.adapt(call);
            if (o instanceof b_2) {
                // A ThrottlingException yields a BACK_OFF_INTERVAL-second (3 s) delay; any other
                // error is handed back as an error.
                return ((b_2) o).a(throwable -> b_2.b(wrapException(throwable)))
                        .b(pollRx -> pollRx.a((j_2<Throwable, m.b.b_2>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                return h.d.h_2.e(BACK_OFF_INTERVAL, TimeUnit.SECONDS)
                                        .c(l -> true);
                            }
                            return h.d.h_2.b(throwable);
                        }));
            }
            if (o instanceof w) {
                return ((w) o).e(single -> w.b(wrapException((Throwable) single)))
                        .g(pollRx -> ((h.d.h_2) pollRx).a((j_2<Throwable, m.b.b_2>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                return h.d.h_2.e(BACK_OFF_INTERVAL, TimeUnit.SECONDS)
                                        .c(l -> true);
                            }
                            return h.d.h_2.b(throwable);
                        }));
            }
            if (o instanceof p) {
                return ((p) o).f(observable -> p.b(wrapException((Throwable) observable))
                        .j(pollRx -> pollRx.c((j_2<Throwable, s>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                return p.d(BACK_OFF_INTERVAL, TimeUnit.SECONDS).e(l -> true);
                            }
                            return p.b(throwable);
                        })));
            }
            if (o instanceof l_2) {
                return ((l_2) o)
                        .d(observable -> l_2.a(wrapException((Throwable) observable))
                            .e(pollRx -> ((h.d.h_2) pollRx).a((j_2<Throwable, m.b.b_2>) throwable -> {
                                if (throwable instanceof ThrottlingException) {
                                    return h.d.h_2.e(BACK_OFF_INTERVAL, TimeUnit.SECONDS);
                                }
                                return h.d.h_2.b(throwable);
                            })));
            }
            throw new RuntimeException("Observable Type not supported");
        }
    }
}
