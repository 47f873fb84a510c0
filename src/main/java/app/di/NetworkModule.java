/*
 * Builds the networking objects: a Gson converter with custom type adapters, OkHttp clients
 * carrying a fixed interceptor chain, Retrofit instances for the root and API URLs, and the API
 * interfaces created from them. Settings come from AppPreferences and DefaultFeatureConfig. The
 * OkHttp client runs token refresh, then the common headers, then the authorization header, and
 * finally a header-level logger that sends lines to Crashlytics. The authenticated and
 * unauthenticated clients share one builder and differ only in which stored authorization value is
 * sent. The interceptors share no state with each other beyond the preferences object they read.
 */
package app.di;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlafen.plume.network.api.BaseApi;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.DayOfWeekDeserializer;
import com.zenlafen.plume.network.api.DayOfWeekSerializer;
import com.zenlafen.plume.network.api.RxErrorHandlingCallAdapterFactory;
import com.zenlafen.plume.network.api.SecurityEventDeserializer;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.persist.firestore.RecommendationRepository;

import app.core.LoginResult;
import app.core.SessionManager;
import app.animation.LocalDevice;
import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Provider;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    public Gson provideGson() {
        return new Gson();
    }

    /**
     * The custom adapters apply only to bodies Retrofit converts through this factory. Gson from
     * provideGson does not use them.
     */
    public GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.
                create(new GsonBuilder()
                        .registerTypeAdapter(
                                Schedule.DayOfWeek.class,
                                new DayOfWeekDeserializer()
                        ).registerTypeAdapter(
                                Schedule.DayOfWeek.class,
                                new DayOfWeekSerializer()
                        ).registerTypeAdapter(
                                SecurityEvent.class,
                                new SecurityEventDeserializer()
                        ).create());
    }

    public LocalDevice provideLocalStore() {
        return new LocalDevice();
    }

    /**
     * Creates a new client on each call from the preferences, BaseApi and config that it is given.
     */
    public PubNubClient provideRepository(AppPreferences preferences, BaseApi api, DefaultFeatureConfig config) {
        return new PubNubClient(preferences, api, config);
    }

    /**
     * Differs from the two API builders below by using getRootUrl instead of getApiUrl. It uses
     * the one-argument call adapter, with no second flag.
     */
    public Retrofit provideRootRetrofit(
            GsonConverterFactory gsonConverterFactory,
            OkHttpClient okHttpClient,
            AppPreferences preferences,
            DefaultFeatureConfig api) {

        Retrofit.Builder Ibuilder = new Retrofit.Builder();
        Ibuilder.baseUrl(api.getRootUrl());
        Ibuilder.addConverterFactory(gsonConverterFactory);
        Ibuilder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(preferences));
        Ibuilder.client(okHttpClient);
        return Ibuilder.build();
    }

    /**
     * The authenticated variant: it passes sessionAuth true, so requests carry the session
     * authorization when one is stored.
     */
    public OkHttpClient provideOkHttpClient(
            AppPreferences preferences,
            GsonConverterFactory gsonConverterFactory,
            Provider<SessionManager> sessionManagerProvider,
            Context context,
            DefaultFeatureConfig api) {

        return buildOkHttpClient(preferences, gsonConverterFactory, sessionManagerProvider, context, api, true);

    }

    public final OkHttpClient buildOkHttpClient(
            AppPreferences preferences,
            GsonConverterFactory gsonConverterFactory,
            Provider<SessionManager> sessionManagerProvider,
            Context context,
            DefaultFeatureConfig api, boolean sessionAuth) {

        // Requests pass through the application interceptors in the order they are added below,
        // and then through the network interceptors.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Each of the connect, read and write phases gets its own 30-second limit.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // On API 22 connections are not kept idle in the pool.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ConnectionPool connectionPool = new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS);
            builder.connectionPool(connectionPool);
        }

        // The config gets the builder before any interceptors are added, and again after logging
        // is added. Anything it sets on the second call applies last and can see the full
        // interceptor lists.
        api.configureClient(builder, context);
        // Token refresh runs first, so any refresh finishes before AuthHeaderInterceptor reads the
        // stored authorization further down the chain.
        builder.interceptors().add(new TokenRefreshInterceptor(preferences, gsonConverterFactory, sessionManagerProvider));
        builder.interceptors().add(new HeadersInterceptor(preferences, api));
        // sessionAuth chooses between the session authorization and the default authorization.
        builder.interceptors().add(new AuthHeaderInterceptor(preferences, sessionAuth));
        
        // regionMatches ignores case, so lines starting with "Authorization:" are dropped as well
        // as "authorization:". Null messages still reach Crashlytics.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            // Keep the authorization token out of the logs.
            if (message == null
                    || !message.regionMatches(true, 0, "authorization:", 0, "authorization:".length())) {
                Crashlytics.log(message);
            }
        });
        // HEADERS level logs request and response lines with their headers but not bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // As a network interceptor, it sees the request after the application interceptors,
        // including the authorization header they set. That is why the filter above is needed.
        builder.networkInterceptors().add(logging);
        api.configureClient(builder, context);

        return builder.build();
    }

    /**
     * This variant is identical except for sessionAuth false, so the default authorization is sent
     * instead. The token-refresh interceptor is still installed.
     */
    public OkHttpClient provideUnauthenticatedOkHttpClient(
            AppPreferences preferences,
            GsonConverterFactory gsonConverterFactory,
            Provider<SessionManager> sessionManagerProvider,
            Context context,
            DefaultFeatureConfig api) {
        return buildOkHttpClient(preferences, gsonConverterFactory, sessionManagerProvider, context, api, false);
    }

    /**
     * Same base URL and client as provideApiRetrofit, but it passes true as a second argument to
     * RxErrorHandlingCallAdapterFactory.create.
     */
    public Retrofit provideApiRetrofitWithRetry(
            GsonConverterFactory gsonConverterFactory,
            OkHttpClient okHttpClient,
            AppPreferences preferences,
            DefaultFeatureConfig api) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(api.getApiUrl());
        builder.addConverterFactory(gsonConverterFactory);
        builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(preferences, true));
        builder.client(okHttpClient);

        return builder.build();
    }

    /**
     * The resulting BaseApi uses whichever base URL and call adapter the given Retrofit was built
     * with.
     */
    public BaseApi provideBaseApi(Retrofit retrofit){
        return retrofit.create(BaseApi.class);
    }

    /**
     * Same body as provideCustomerApi; the two differ only in name.
     */
    public CustomerApi provideCustomerApi2(Retrofit retrofit){
        return retrofit.create(CustomerApi.class);
    }

    public Retrofit provideApiRetrofit(
            GsonConverterFactory gsonConverterFactory,
            OkHttpClient okHttpClient,
            AppPreferences preferences,
            DefaultFeatureConfig api) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(api.getApiUrl());
        builder.addConverterFactory(gsonConverterFactory);
        builder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(preferences));
        builder.client(okHttpClient);
        return builder.build();
    }

    public RecommendationRepository provideRecommendationRepository(Context context){
        return new RecommendationRepository(context);
    }

    public CustomerApi provideCustomerApi(Retrofit retrofit){
        return retrofit.create(CustomerApi.class);
    }

    /**
     * Adds the stored authorization to every request; sessionAuth is fixed when the interceptor is
     * constructed.
     */
    public static class AuthHeaderInterceptor implements Interceptor {
        public AppPreferences preferences;
        public boolean sessionAuth;

        public AuthHeaderInterceptor(AppPreferences preferences, boolean sessionAuth) {
            this.preferences = preferences;
            this.sessionAuth = sessionAuth;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String authorization = sessionAuth ? preferences.getSessionAuthorization() : preferences.getDefaultAuthorization();
            if (authorization != null) {
                // header() replaces any existing value with the same name. When the stored value
                // is null the request passes on unchanged.
                builder.header("authorization", authorization);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Sets the user agent, encoding, accept type and language headers on every request, replacing
     * any values the caller set.
     */
    public static class HeadersInterceptor implements Interceptor {
        public AppPreferences preferences;
        public DefaultFeatureConfig apiConfig;

        public HeadersInterceptor(AppPreferences preferences, DefaultFeatureConfig apiConfig) {
            this.preferences = preferences;
            this.apiConfig = apiConfig;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Determine the language of the device.
            String deviceLang;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later this gives every configured locale, for example
                // "en-US,fr-FR". The older branch gives only a language code such as "en".
                deviceLang = LocaleList.getDefault().toLanguageTags();
            } else {
                deviceLang = Locale.getDefault().getLanguage();
            }

            // Use saved language if possible.
            String hLang = (preferences.getLanguage(null) != null) ? preferences.getLanguage(null) : deviceLang;

            // Build and proceed.
            Request.Builder tIn = chain.request().newBuilder();
            tIn.header("User-Agent", System.getProperty("http.agent"));
            // Asking for identity encoding means the server is not asked to compress the response.
            // Because the header is already set, OkHttp does not add its own gzip request.
            tIn.header("Accept-Encoding", "identity");
            tIn.header("Accept", apiConfig.getAcceptHeader());
            tIn.header("Accept-Language", hLang);
            return chain.proceed(tIn.build());
        }
    }

    /**
     * Checks, and may trigger, a session refresh before requests go out, but never changes the
     * request itself.
     */
    public static class TokenRefreshInterceptor implements Interceptor {
        public ReentrantLock refreshLock;
        public AppPreferences prefs;
        public Provider<SessionManager> sessionProvider;

        public TokenRefreshInterceptor(AppPreferences preferences, GsonConverterFactory gsonConverterFactory, Provider<SessionManager> sessionProvider) {
            refreshLock = new ReentrantLock();
            prefs = preferences;
            this.sessionProvider = sessionProvider;
        }

        /**
         * This blocks the calling thread until the stream yields a value. Any exception is logged
         * and treated as having no session.
         */
        public final boolean hasSession() {
             try {
                LoginResult loginResult = sessionProvider.get().getHomeFacadeStream().blockingGet();
                return loginResult != null;
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return false;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder tIn = chain.request().newBuilder();

            // The check runs only when session authorization is stored and token refresh is
            // enabled; otherwise the request passes straight through.
            if (prefs.getSessionAuthorization() != null && prefs.isTokenRefreshEnabled()) {
                try {
                    // The lock makes concurrent requests check expiry one at a time, so a thread
                    // waiting here sees the expiry as it stands after the previous holder has
                    // finished.
                    refreshLock.lock();
                    // The expiry is compared in epoch milliseconds. For example, an expiry of 1000
                    // against a current time of 1500 counts as expired, and so does an exact
                    // match.
                    if (prefs.getTokenExpiry() <= System.currentTimeMillis()) {
                        // The refresh happens only when the token has expired and hasSession
                        // returns false, which includes the case where the session lookup threw.
                        if (!hasSession()) {
                            SessionManager sessionManager = sessionProvider.get();
                            sessionManager.refreshSession();
                        }
                    }
                } finally {
                    refreshLock.unlock();
                }
            }

            // The request goes out unchanged; the authorization header is set later by
            // AuthHeaderInterceptor.
            return chain.proceed(tIn.build());
        }
    }
}
