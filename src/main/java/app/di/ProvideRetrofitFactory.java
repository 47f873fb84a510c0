/*
 * Supplies Retrofit through NetworkModule.provideApiRetrofitWithRetry, combining the Gson
 * converter factory, an OkHttpClient, the main preference store and DefaultFeatureConfig. Retrofit
 * is the type that ProvideBaseApiFactory and both CustomerApi factories take to build their API
 * interfaces. get() resolves all four dependencies on every call, then asks the module for the
 * instance. A null result throws NullPointerException.
 */
package app.di;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ProvideRetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Which of the two OkHttpClient bindings arrives here is fixed by the caller of create; this
   * factory only resolves it.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<AppPreferences> prefsStoreProvider;

  public final Provider<DefaultFeatureConfig> settingsProvider;

  public ProvideRetrofitFactory(NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> prefsStoreProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    this.module = module;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.prefsStoreProvider = prefsStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, gsonConverterFactoryProvider, okHttpClientProvider, prefsStoreProvider, settingsProvider);
  }

  public static ProvideRetrofitFactory create(NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> prefsStoreProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    return new ProvideRetrofitFactory(module, gsonConverterFactoryProvider, okHttpClientProvider, prefsStoreProvider, settingsProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> prefsStoreProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    // The OkHttpClient is resolved before Retrofit exists. This works only because the client
    // factories hold SessionManager as a Provider instead of building it, since SessionManager
    // leads back to Retrofit through PubNubClient and BaseApi.
    return proxyProvideRetrofit(module, gsonConverterFactoryProvider.get(), okHttpClientProvider.get(), prefsStoreProvider.get(), settingsProvider.get());
  }

  public static Retrofit proxyProvideRetrofit(NetworkModule instance,
      GsonConverterFactory gsonConverterFactory, OkHttpClient okHttpClient,
      AppPreferences prefsStore, DefaultFeatureConfig settings) {
    // The module also receives the preference store and the config, so the Retrofit it returns can
    // depend on stored values as well as on the client.
    return Preconditions.checkNotNull(instance.provideApiRetrofitWithRetry(gsonConverterFactory, okHttpClient, prefsStore, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
