package app.di;

import com.zenlafen.plume.network.api.BaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies BaseApi from NetworkModule.provideBaseApi with the Retrofit from retrofitProvider.
 * ProvideApiRepositoryFactory consumes this BaseApi.
 */
public final class ProvideBaseApiFactory implements Factory<BaseApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ProvideBaseApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProvideBaseApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideBaseApiFactory(module, retrofitProvider);
  }

  public static BaseApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideBaseApi(module, retrofitProvider.get());
  }

  public static BaseApi proxyProvideBaseApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideBaseApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
