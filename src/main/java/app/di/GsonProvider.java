/*
 * Wraps NetworkModule.provideGson in a dagger Factory that returns the module's Gson and rejects
 * null.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
  public final NetworkModule module;

  public GsonProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get() yields a new plain Gson with no registered type adapters, unlike the Gson inside
    // the converter factory.
    return provideGson(module);
  }

  public static GsonProvider create(NetworkModule module) {
    return new GsonProvider(module);
  }

  public static Gson provideGson(NetworkModule module) {
    return proxyProvideGson(module);
  }

  /** Proxies {@link NetworkModule#provideGson()}. */
  public static Gson proxyProvideGson(NetworkModule instance) {
    Gson gson = instance.provideGson();
    // A null from the module fails here with the given message instead of reaching the caller.
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
