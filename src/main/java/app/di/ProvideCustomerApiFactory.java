package app.di;

import com.zenlafen.plume.network.api.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CustomerApi from NetworkModule.provideCustomerApi, using whichever Retrofit
 * retrofitProvider is bound to. Each get() requests a Retrofit and calls the module again.
 */
public final class ProvideCustomerApiFactory implements Factory<CustomerApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ProvideCustomerApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProvideCustomerApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideCustomerApiFactory(module, retrofitProvider);
  }

  public static CustomerApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideCustomerApi(module, retrofitProvider.get());
  }

  public static CustomerApi proxyProvideCustomerApi(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideCustomerApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
