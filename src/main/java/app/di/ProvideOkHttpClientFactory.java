/*
 * Supplies the OkHttpClient made by NetworkModule.provideOkHttpClient from the main preference
 * store, the Gson converter factory, the context, DefaultFeatureConfig and SessionManager. Every
 * dependency except SessionManager is resolved on each get(); SessionManager is passed on as its
 * Provider. That deferral lets the graph exist. SessionManager needs a PubNubClient, which needs a
 * BaseApi, which needs a Retrofit, which is built from an OkHttpClient. Resolving SessionManager
 * here would therefore start building this same client again.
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

public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<AppPreferences> prefsStoreProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Kept as a Provider, and get() is never called on it here. Only the module decides when
   * SessionManager is looked up.
   */
  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<DefaultFeatureConfig> settingsProvider;

  public ProvideOkHttpClientFactory(NetworkModule module,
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

  public static ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    return new ProvideOkHttpClientFactory(module, prefsStoreProvider, gsonConverterFactoryProvider, sessionManagerProvider, contextProvider, settingsProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    // Four providers are resolved in argument order; sessionManagerProvider is forwarded untouched
    // as the fourth argument.
    return proxyProvideOkHttpClient(module, prefsStoreProvider.get(), gsonConverterFactoryProvider.get(), sessionManagerProvider, contextProvider.get(), settingsProvider.get());
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      AppPreferences prefsStore, GsonConverterFactory gsonConverterFactory,
      Provider<SessionManager> sessionManager, Context context,
      DefaultFeatureConfig settings) {
    // A null client from the module throws NullPointerException with the message shown, so callers
    // never receive null from this factory.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(prefsStore, gsonConverterFactory, sessionManager, context, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
