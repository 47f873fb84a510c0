/*
 * Supplies a second Retrofit through NetworkModule.provideRootRetrofit, from the same four inputs
 * as ProvideRetrofitFactory. Only the module method differs. Each get() resolves the Gson
 * converter factory, an OkHttpClient, the main store and DefaultFeatureConfig in that order before
 * the call. If the module returns null, the factory throws NullPointerException instead of
 * returning it.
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

public final class ProvideSecondaryRetrofitFactory implements Factory<Retrofit> {
  public final NetworkModule module;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Which OkHttpClient binding is wired in, the primary or the one from
   * provideUnauthenticatedOkHttpClient, is decided by the caller of create.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<AppPreferences> prefsStoreProvider;

  public final Provider<DefaultFeatureConfig> settingsProvider;

  public ProvideSecondaryRetrofitFactory(NetworkModule module,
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

  public static ProvideSecondaryRetrofitFactory create(NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> prefsStoreProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    return new ProvideSecondaryRetrofitFactory(module, gsonConverterFactoryProvider, okHttpClientProvider, prefsStoreProvider, settingsProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AppPreferences> prefsStoreProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    // Resolving the client here builds it first, so the client's own dependencies are constructed
    // before this Retrofit exists.
    return proxyProvideSecondaryRetrofit(module, gsonConverterFactoryProvider.get(), okHttpClientProvider.get(), prefsStoreProvider.get(), settingsProvider.get());
  }

  public static Retrofit proxyProvideSecondaryRetrofit(NetworkModule instance,
      GsonConverterFactory gsonConverterFactory, OkHttpClient okHttpClient,
      AppPreferences prefsStore, DefaultFeatureConfig settings) {
    // The module method is provideRootRetrofit, while the primary factory calls
    // provideApiRetrofitWithRetry; both receive identical argument types.
    return Preconditions.checkNotNull(instance.provideRootRetrofit(gsonConverterFactory, okHttpClient, prefsStore, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
