/*
 * Wraps Retrofit's RxJava 2 call adapter so that Completable, Single, Observable and Maybe results
 * report errors as the app's own exception types and retry throttled requests. The factory hands
 * each return type to RxJava2CallAdapterFactory and wraps the result in RxCallAdapterWrapper. Its
 * adapt() translates errors through wrapException with onErrorResumeNext, then resubscribes after
 * a ThrottlingException with retryWhen. A 401 reply is resolved using the shared AppPreferences
 * and the enablePolling401s flag, leading to a broadcast, a polling error, a plain API error or a
 * logout.
 */
package com.zenlafen.plume.network.api;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.zenlafen.plume.network.model.CallbackApiError;

import app.core.PlumeApplication;
import app.animation.AppSettings;
import app.prefs.AppPreferences;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public static String TAG = RxErrorHandlingCallAdapterFactory.class.getSimpleName();
    /**
     * Seconds to wait before retrying after a 429 reply.
     */
    public static final int BACK_OFF_INTERVAL = 3;

    public final RxJava2CallAdapterFactory original;
    public final AppPreferences appPrefs;

    /**
     * Default variant, in which 401 replies are not turned into PollingException.
     */
    public static CallAdapter.Factory create(AppPreferences appPrefs) {
        return new RxErrorHandlingCallAdapterFactory(appPrefs, false);
    }

    public static CallAdapter.Factory create(AppPreferences appPrefs, boolean enablePolling401s) {
        return new RxErrorHandlingCallAdapterFactory(appPrefs, enablePolling401s);
    }

    public RxErrorHandlingCallAdapterFactory(AppPreferences appPrefs, boolean enablePolling401s) {
        this.appPrefs = appPrefs;
        this.enablePolling401s = enablePolling401s;
        original = RxJava2CallAdapterFactory.create();
    }

    /**
     * Set in the constructor above; decides whether a 401 becomes a PollingException instead of an
     * API error or a logout.
     */
    public final boolean enablePolling401s;

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Every return type is wrapped, and the RxJava factory decides the actual adaptation and
        // response type.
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
         * Maps a raw error to the app's types, checking in this order: non-401 HTTP codes, then
         * 401 by settings, then I/O failures, and otherwise returning the original throwable. For
         * example, a 503 is logged and becomes an ApiException, and a socket timeout becomes a
         * ConnectionException.
         */
        private Throwable wrapException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                if(exception.code() != 401){
                    // A 429 is not logged to Crashlytics; it becomes the ThrottlingException that
                    // the retry logic in adapt() waits on.
                    if (exception.code() == 429) {
                        return new ThrottlingException(exception.response().message());
                    }
                    final CallbackApiError callbackApiError = CallbackApiError.newInstance(exception.response());
                    Crashlytics.logException(throwable);
                    return new ApiException(callbackApiError);
                }

                // The first matching 401 rule wins: the auto-IP broadcast, then polling, then a
                // missing stored token.
                if(appPrefs.isAutoIpToggleEnabled()) {
                    Intent intent = new Intent();
                    intent.setAction(AppSettings.autoIpForbiddenAction);
                    PlumeApplication.getInstance().sendBroadcast(intent);
                    return new AuthorizationException(exception.response().message());
                }else if(enablePolling401s){
                    return new PollingException(exception.response().message());
                }else if(appPrefs.getAuthToken() == null){
                    final CallbackApiError callbackApiError = CallbackApiError.newInstance(exception.response());
                    return new ApiException(callbackApiError);
                }

                // With a token the session is logged out; the HttpException is not an IOException,
                // so it then falls through, is logged and is returned unchanged.
                PlumeApplication.getInstance().getAppComponent().getSessionManager().logout();
            }
            if (throwable instanceof IOException) {
                return new ConnectionException(throwable.getMessage());
            }
            Crashlytics.logException(throwable);
            return throwable;
        }

        @SuppressLint("CheckResult")
        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call call) {
            // The RxJava factory has already turned the call into its reactive type, and each
            // branch below adds the same two stages to it.
            Object o =  wrapped.adapt(call);
            if (o instanceof Completable) {
                // Error translation comes before retryWhen, so the retry handler sees
                // ThrottlingException rather than HttpException. Each retry resubscribes and sends
                // the request again, with no limit on attempts, and any other error ends the
                // stream.
                return ((Completable) o).onErrorResumeNext(throwable -> Completable.error(wrapException(throwable)))
                        .retryWhen(pollRx -> pollRx.flatMap((Function<Throwable, Publisher<?>>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                return Flowable.timer(BACK_OFF_INTERVAL, TimeUnit.SECONDS)
                                        .map(l -> true);
                            }
                            return Flowable.error(throwable);
                        }));
            }
            if (o instanceof Single) {
                // Single, Observable and Maybe get the same treatment; the casts work on the raw
                // types the wrapped adapter returns.
                return ((Single) o).onErrorResumeNext((Function<Throwable, SingleSource>) single -> Single.error(wrapException((Throwable) single)))
                        .retryWhen(pollRx -> ((Flowable) pollRx).flatMap((Function<Throwable, Publisher<?>>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                return Flowable.timer(BACK_OFF_INTERVAL, TimeUnit.SECONDS)
                                        .map(l -> true);
                            }
                            return Flowable.error(throwable);
                        }));
            }
            if (o instanceof Observable) {
                return ((Observable) o).onErrorResumeNext((Function<Throwable, ObservableSource>) observable -> Observable.error(wrapException((Throwable) observable)))
                        .retryWhen(pollRx -> ((Observable) pollRx).flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                            if (throwable instanceof ThrottlingException) {
                                // Observable's retryWhen works on an Observable of errors, so the
                                // timer here is an Observable rather than a Flowable.
                                return Observable.timer(BACK_OFF_INTERVAL, TimeUnit.SECONDS).map(l -> true);
                            }
                            return Observable.error(throwable);
                        }));
            }
            if (o instanceof Maybe) {
                return ((Maybe) o)
                        .onErrorResumeNext((Function<Throwable, MaybeSource>) observable -> Maybe.error(wrapException((Throwable) observable)))
                            .retryWhen(pollRx -> ((Flowable) pollRx).flatMap((Function<Throwable, Publisher<?>>) throwable -> {
                                if (throwable instanceof ThrottlingException) {
                                    // Any emission triggers the retry, so the timer's Long value
                                    // works here just as the mapped true does in the other
                                    // branches.
                                    return Flowable.timer(BACK_OFF_INTERVAL, TimeUnit.SECONDS);
                                }
                                return Flowable.error(throwable);
                            }));
            }
            // Any other reactive type, such as Flowable, is rejected at this point, when the API
            // method's call is adapted.
            throw new RuntimeException("Observable Type not supported");
        }
    }
}
