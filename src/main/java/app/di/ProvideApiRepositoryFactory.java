package app.di;

import com.zenlafen.plume.network.api.BaseApi;

import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The factory's name says repository, but it supplies a PubNubClient from
 * NetworkModule.provideRepository. SessionManager takes this client, so its dependencies must not
 * reach SessionManager without a Provider.
 */
public final class ProvideApiRepositoryFactory implements Factory<PubNubClient> {
  public final NetworkModule module;

  public final Provider<AppPreferences> prefsStoreProvider;

  public final Provider<BaseApi> baseApiProvider;

  public ProvideApiRepositoryFactory(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider) {
    this.module = module;
    this.prefsStoreProvider = prefsStoreProvider;
    this.baseApiProvider = baseApiProvider;
  }

  @Override
  public PubNubClient get() {
    return provideInstance(module, prefsStoreProvider, baseApiProvider);
  }

  public static ProvideApiRepositoryFactory create(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider) {
    return new ProvideApiRepositoryFactory(module, prefsStoreProvider, baseApiProvider);
  }

  public static PubNubClient provideInstance(NetworkModule module,
      Provider<AppPreferences> prefsStoreProvider, Provider<BaseApi> baseApiProvider) {
    return proxyProvideApiRepository(module, prefsStoreProvider.get(), baseApiProvider.get());
  }

  public static PubNubClient proxyProvideApiRepository(NetworkModule instance,
      AppPreferences prefsStore, BaseApi baseApi) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRepository(prefsStore, baseApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
