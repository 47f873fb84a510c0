/*
 * Supplies a second OkHttpClient through NetworkModule.provideUnauthenticatedOkHttpClient, with
 * the same inputs as ProvideOkHttpClientFactory: the main store, the Gson converter factory, a
 * SessionManager Provider, the context and DefaultFeatureConfig. Only the module method differs,
 * so the two clients can be configured differently from identical dependencies. As in the primary
 * factory, SessionManager stays a Provider. That keeps the client from building SessionManager,
 * and with it PubNubClient, BaseApi and Retrofit, while the client itself is still being made.
 */
package app.di;

import android.content.Context;

import app.core.SessionManager;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ProvideSecondaryOkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<AppPreferences> prefsStoreProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Forwarded without calling get(), so building this client never forces SessionManager into
   * existence.
   */
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<DefaultFeatureConfig> settingsProvider;

  public ProvideSecondaryOkHttpClientFactory(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    this.module = module;
    this.prefsStoreProvider = prefsStoreProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, prefsStoreProvider, gsonConverterFactoryProvider, sessionManagerProvider, contextProvider, settingsProvider);
  }

  public static ProvideSecondaryOkHttpClientFactory create(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    return new ProvideSecondaryOkHttpClientFactory(module, prefsStoreProvider, gsonConverterFactoryProvider, sessionManagerProvider, contextProvider, settingsProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    // The context, store, converter factory and config are resolved in argument order, while the
    // SessionManager provider passes straight through.
    return proxyProvideSecondaryOkHttpClient(module, prefsStoreProvider.get(), gsonConverterFactoryProvider.get(), sessionManagerProvider, contextProvider.get(), settingsProvider.get());
  }

  public static OkHttpClient proxyProvideSecondaryOkHttpClient(NetworkModule instance,
      AppPreferences prefsStore, GsonConverterFactory gsonConverterFactory,
      Provider<SessionManager> sessionManager, Context context,
      DefaultFeatureConfig settings) {
    // The module method name differs from this factory's name; a null client from it throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideUnauthenticatedOkHttpClient(prefsStore, gsonConverterFactory, sessionManager, context, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
