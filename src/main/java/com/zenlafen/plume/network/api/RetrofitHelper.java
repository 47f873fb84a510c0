/*
 * Builds the Retrofit instances for the legacy API around one OkHttp client and one Gson
 * converter, both created on first use and then reused for every base URL. The client stacks a
 * header interceptor, an auth interceptor, the app settings' own configuration and a
 * Crashlytics-backed logger. Every call made through these instances therefore carries the same
 * headers, token and 30-second timeouts.
 */
package com.zenlafen.plume.network.api;

import android.os.Build;
import android.os.LocaleList;

import com.zenlafen.plume.network.model.Schedule;

import app.core.PlumeApplication;
import app.animation.AppSettings;
import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API configuration
 */
@Deprecated
public class RetrofitHelper {
    public static final String TAG = RetrofitHelper.class.getSimpleName();

    public static final String API_URL_CONTEXT = "/api/";
    /**
     * Sent as the Accept header, listing plain JSON and the versioned vendor media type.
     */
    public static final String API_VERSION = "application/json, application/vnd.plumedesign.v1+json";
    public static final String API_SCHEMA = "https://";

    /**
     * Shared static state that createService fills on first use and that later calls reuse.
     */
    public static GsonConverterFactory mGsonConverterFactory;
    public static OkHttpClient mOkHttpClient;

    @Deprecated
    public static Retrofit createService(final String baseUrl) {
        if (mOkHttpClient == null) {
            mOkHttpClient = initHttpClient();
        }

        if (mGsonConverterFactory == null) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Two adapters are registered for the same Schedule.DayOfWeek type; Gson accepts both
            // serializers and deserializers through this one method.
            gsonBuilder.registerTypeAdapter(Schedule.DayOfWeek.class, new DayOfWeekDeserializer());
            gsonBuilder.registerTypeAdapter(Schedule.DayOfWeek.class, new DayOfWeekSerializer());
            mGsonConverterFactory = GsonConverterFactory.create(gsonBuilder.create());
        }

        // A new Retrofit is built on each call, so different base URLs share the client and
        // converter but not the Retrofit instance.
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(mGsonConverterFactory);
        builder.client(mOkHttpClient);
        return builder.build();
    }

    public static OkHttpClient initHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // On Android 5.1 (API 22) the pool keeps no idle connections and expires them after one
        // nanosecond, so connections are not reused.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        }

        // Application interceptors run in the order they are added: headers are set first, then
        // the token, and each runs once per call even across redirects.
        builder.interceptors().add(new RequestInterceptor());
        builder.interceptors().add(new AuthInterceptor());
        // The same settings hook as the injected clients (e.g. a certificate trusted in debug settings).
        PlumeApplication.getInstance().getAppComponent().getAppSettings().configureClient(builder, PlumeApplication.getInstance());

        // As a network interceptor, the logger sees every network attempt, redirects included, and
        // at BASIC level writes the request line and the response status and timing to the
        // Crashlytics log.
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(Crashlytics::log);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.networkInterceptors().add(httpLoggingInterceptor);

        return builder.build();
    }

    public static class RequestInterceptor implements Interceptor {
        private RequestInterceptor() {
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            final String language;
            // On Android 7.0 and later all user locales are sent, for example en-US,fr-FR; on
            // earlier versions only the language code is sent, for example en.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = LocaleList.getDefault().toLanguageTags();
            } else {
                language = Locale.getDefault().getLanguage();
            }

            final Request.Builder builder = chain.request().newBuilder();
            builder.header("User-Agent", System.getProperty("http.agent"));
            // Requesting identity stops OkHttp from adding gzip itself, so responses are requested
            // uncompressed and are not transparently unzipped.
            builder.header("Accept-Encoding", "identity");
            builder.header("Accept", API_VERSION);
            builder.header("Accept-Language", language);

            return chain.proceed(builder.build());
        }
    }

    public static class AuthInterceptor implements Interceptor {
        private AuthInterceptor() {
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            final Request.Builder builder = chain.request().newBuilder();
            final String token = AppSettings.getToken();
            // With no token, the request goes out without an authorization header instead of
            // failing.
            if (token != null) {
                builder.header("authorization", token);
            }
            return chain.proceed(builder.build());
        }
    }


    @Deprecated
    public static String getApiUrl() {
        return PlumeApplication.getInstance().getAppComponent().getAppSettings().getApiUrl();
    }

}
