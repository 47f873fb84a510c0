package com.zenlafen.plume.network.api;

import android.os.Build;
import android.os.LocaleList;

import com.zenlafen.plume.network.model.Schedule;

import app.core.main.MainApplication;
import app.animation.AppSettings;
import d.d.a.a_2;
import d.g.f.f_2;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import k.r;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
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
    public static final String API_VERSION = "application/json, application/vnd.plumedesign.v1+json";
    public static final String API_SCHEMA = "https://";

    public static GsonConverterFactory mGsonConverterFactory;
    public static OkHttpClient mOkHttpClient;

    /**
     * The OkHttpClient and converter factory are built on first use. They are then shared by every
     * Retrofit this returns, whatever the baseUrl.
     */
    @Deprecated
    public static Retrofit createService(final String baseUrl) {
        if (mOkHttpClient == null) {
            mOkHttpClient = initHttpClient();
        }

        if (mGsonConverterFactory == null) {
            final f_2 gsonBuilder = new f_2();
            // Schedule.DayOfWeek values go through DayOfWeekDeserializer and DayOfWeekSerializer
            // rather than default handling.
            gsonBuilder.a(Schedule.DayOfWeek.class, new DayOfWeekDeserializer());
            gsonBuilder.a(Schedule.DayOfWeek.class, new DayOfWeekSerializer());
            mGsonConverterFactory = GsonConverterFactory.create(gsonBuilder.a());
        }

        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(mGsonConverterFactory);
        builder.client(mOkHttpClient);
        return builder.build();
    }

    public static OkHttpClient initHttpClient() {
        final OkHttpClient.b_2 builder = new OkHttpClient.b_2();
        builder.a(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 22 only, the pool keeps zero idle connections and evicts them after 1 ns, so
            // no connection is reused.
            builder.a(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        }

        builder.b().add(new RequestInterceptor());
        builder.b().add(new AuthInterceptor());

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(a_2::a);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.c().add(httpLoggingInterceptor);

        return builder.a();
    }

    public static class RequestInterceptor implements Interceptor {
        private RequestInterceptor() {
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            final String language;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24+ sends every user locale, e.g. "en-US,fr-FR"; older versions send only
                // the language, e.g. "en".
                language = LocaleList.getDefault().toLanguageTags();
            } else {
                language = Locale.getDefault().getLanguage();
            }

            final r.a_2 builder = chain.request().f();
            builder.a("User-Agent", System.getProperty("http.agent"));
            // Asks the server for an uncompressed body.
            builder.a("Accept-Encoding", "identity");
            builder.a("Accept", API_VERSION);
            builder.a("Accept-Language", language);

            return chain.proceed(builder.a());
        }
    }

    public static class AuthInterceptor implements Interceptor {
        private AuthInterceptor() {
        }

        @Override
        public Response intercept(final Chain chain) throws IOException {
            final r.a_2 builder = chain.request().f();
            final String token = AppSettings.getToken();
            if (token != null) {
                // The stored token is sent as-is, with no scheme prefix; with no token the header
                // is left out.
                builder.a("authorization", token);
            }
            return chain.proceed(builder.a());
        }
    }


    @Deprecated
    public static String getApiUrl() {
        final String host = MainApplication.getInstance().getAppComponent().getEnvironment().getHost();
        return API_SCHEMA + host + API_URL_CONTEXT;
    }

}
