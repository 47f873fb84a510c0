/*
 * Wraps NetworkModule.provideApiRetrofit in a dagger Factory. The Retrofit it returns uses the API
 * URL and the call adapter without the extra flag, not the root or retry variants. It holds the
 * module and four providers. On each get() it pulls a converter factory, an OkHttp client, the
 * preferences and the config, passes them to the module, and rejects a null result.
 */
package app.di;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider implements Factory<Retrofit> {
  public final NetworkModule module;

  /**
   * The dependencies are held as Providers, so nothing is resolved until get() runs.
   */
  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<AppPreferences> preferencesProvider;

  public final Provider<DefaultFeatureConfig> apiConfigProvider;

  public RetrofitProvider(
      NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<DefaultFeatureConfig> apiConfigProvider) {
    this.module = module;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  @Override
  public Retrofit get() {
    // No Retrofit is cached here; each call builds a new one from whatever the providers return at
    // that moment.
    return provideRetrofit(
        module,
        gsonConverterFactoryProvider,
        okHttpClientProvider,
        preferencesProvider,
        apiConfigProvider);
  }

  public static RetrofitProvider create(
      NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<DefaultFeatureConfig> apiConfigProvider) {
    return new RetrofitProvider(
        module,
        gsonConverterFactoryProvider,
        okHttpClientProvider,
        preferencesProvider,
        apiConfigProvider);
  }

  public static Retrofit provideRetrofit(
      NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<DefaultFeatureConfig> apiConfigProvider) {
    // The four providers are called in argument order, so any side effect of resolving one happens
    // before the next is resolved.
    return proxyProvideApiRetrofit(
        module,
        gsonConverterFactoryProvider.get(),
        okHttpClientProvider.get(),
        preferencesProvider.get(),
        apiConfigProvider.get());
  }

  /** Proxies {@link NetworkModule#provideApiRetrofit(GsonConverterFactory, OkHttpClient, AppPreferences, DefaultFeatureConfig)}. */
  public static Retrofit proxyProvideApiRetrofit(
      NetworkModule instance,
      GsonConverterFactory gsonConverterFactory,
      OkHttpClient okHttpClient,
      AppPreferences preferences,
      DefaultFeatureConfig api) {
    // The provideApiRetrofit named here is the variant without retry. Switching this to
    // provideApiRetrofitWithRetry or provideRootRetrofit would change the call adapter or the base
    // URL for every consumer of this factory.
    Retrofit retrofit = instance.provideApiRetrofit(gsonConverterFactory, okHttpClient, preferences, api);
    // A null Retrofit from the module fails here with the given message.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
