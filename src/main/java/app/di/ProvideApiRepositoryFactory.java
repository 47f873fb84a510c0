/*
 * Supplies PubNubClient through NetworkModule.provideRepository, from the main preference store,
 * BaseApi and DefaultFeatureConfig. BaseApi is built by ProvideBaseApiFactory from a Retrofit, so
 * resolving this binding also resolves the HTTP stack beneath it. get() resolves all three
 * dependencies before the module call, and a null result throws NullPointerException.
 */
package app.di;

import com.zenlafen.plume.network.api.BaseApi;

import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideApiRepositoryFactory implements Factory<PubNubClient> {
  public final NetworkModule module;

  public final Provider<AppPreferences> prefsStoreProvider;

  /**
   * Resolved on every get(), so any failure while building Retrofit or its OkHttpClient surfaces
   * from this factory.
   */
  public final Provider<BaseApi> baseApiProvider;

  public final Provider<DefaultFeatureConfig> configProvider;

  public ProvideApiRepositoryFactory(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider,
      Provider<DefaultFeatureConfig> configProvider) {
    this.module = module;
    this.prefsStoreProvider = prefsStoreProvider;
    this.baseApiProvider = baseApiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PubNubClient get() {
    return provideInstance(module, prefsStoreProvider, baseApiProvider, configProvider);
  }

  public static ProvideApiRepositoryFactory create(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider,
      Provider<DefaultFeatureConfig> configProvider) {
    return new ProvideApiRepositoryFactory(module, prefsStoreProvider, baseApiProvider, configProvider);
  }

  public static PubNubClient provideInstance(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider,
      Provider<DefaultFeatureConfig> configProvider) {
    // AppModule.provideSessionManager takes the PubNubClient produced here. The HTTP client
    // factories must therefore not resolve SessionManager while they build the client, or
    // construction would loop back to this point.
    return proxyProvideApiRepository(module, prefsStoreProvider.get(), baseApiProvider.get(), configProvider.get());
  }

  public static PubNubClient proxyProvideApiRepository(NetworkModule instance,
      AppPreferences prefsStore, BaseApi baseApi, DefaultFeatureConfig config) {
    return Preconditions.checkNotNull(instance.provideRepository(prefsStore, baseApi, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
