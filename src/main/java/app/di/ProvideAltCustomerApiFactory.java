/*
 * Supplies CustomerApi through NetworkModule.provideCustomerApi2, a second CustomerApi source next
 * to ProvideCustomerApiFactory, which uses provideCustomerApi. Each get() pulls a Retrofit from
 * its provider and passes it to the module. If the module returns null, get() throws
 * NullPointerException instead of returning it.
 */
package app.di;

import com.zenlafen.plume.network.api.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideAltCustomerApiFactory implements Factory<CustomerApi> {
  public final NetworkModule module;

  /**
   * Which Retrofit binding arrives here is fixed by the caller of create; this factory only
   * resolves it.
   */
  public final Provider<Retrofit> retrofitProvider;

  public ProvideAltCustomerApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProvideAltCustomerApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideAltCustomerApiFactory(module, retrofitProvider);
  }

  public static CustomerApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideAltCustomerApi(module, retrofitProvider.get());
  }

  public static CustomerApi proxyProvideAltCustomerApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCustomerApi2(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
