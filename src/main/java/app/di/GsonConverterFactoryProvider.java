/*
 * Wraps NetworkModule.provideGsonConverterFactory in a dagger Factory, so each get() asks the held
 * module for a converter factory and rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  public final NetworkModule module;

  public GsonConverterFactoryProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // Nothing is cached here. Every get() calls the module again, which builds a new GsonBuilder
    // and converter factory each time.
    return provideGsonConverterFactory(module);
  }

  public static GsonConverterFactoryProvider create(NetworkModule module) {
    return new GsonConverterFactoryProvider(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(NetworkModule module) {
    return proxyProvideGsonConverterFactory(module);
  }

  /** Proxies {@link NetworkModule#provideGsonConverterFactory()}. */
  public static GsonConverterFactory proxyProvideGsonConverterFactory(NetworkModule instance) {
    GsonConverterFactory factory = instance.provideGsonConverterFactory();
    // A null from the module is not passed on; checkNotNull fails at this point with the given
    // message.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
