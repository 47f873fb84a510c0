/*
 * Supplies a LocalDevice from NetworkModule.provideLocalStore, which takes no arguments. The
 * factory holds only the module, and nothing is resolved before the call. A null result throws
 * NullPointerException.
 */
package app.di;

import app.animation.LocalDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSchedulerFactory implements Factory<LocalDevice> {
  public final NetworkModule module;

  public ProvideSchedulerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LocalDevice get() {
    return provideInstance(module);
  }

  public static ProvideSchedulerFactory create(NetworkModule module) {
    return new ProvideSchedulerFactory(module);
  }

  public static LocalDevice provideInstance(NetworkModule module) {
    return proxyProvideScheduler(module);
  }

  public static LocalDevice proxyProvideScheduler(NetworkModule instance) {
    // The names differ along this chain: the factory and proxy say scheduler, the module method
    // says local store, and the returned type is LocalDevice.
    return Preconditions.checkNotNull(instance.provideLocalStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
