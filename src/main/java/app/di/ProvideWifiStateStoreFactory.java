package app.di;

import app.ble.PodScanner;
import app.config.DebugPreferences;
import scheduler.ContextService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PodScanner from AppModule.provideWifiStateStore, built from DebugPreferences and
 * ContextService. HomeStatusLoader takes a PodScanner, so this binding also sits beneath the
 * customer sync provider.
 */
public final class ProvideWifiStateStoreFactory implements Factory<PodScanner> {
  public final AppModule module;

  public final Provider<DebugPreferences> debugPrefsProvider;

  public final Provider<ContextService> workSchedulerProvider;

  public ProvideWifiStateStoreFactory(AppModule module,
      Provider<DebugPreferences> debugPrefsProvider,
      Provider<ContextService> workSchedulerProvider) {
    this.module = module;
    this.debugPrefsProvider = debugPrefsProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  @Override
  public PodScanner get() {
    return provideInstance(module, debugPrefsProvider, workSchedulerProvider);
  }

  public static ProvideWifiStateStoreFactory create(AppModule module,
      Provider<DebugPreferences> debugPrefsProvider,
      Provider<ContextService> workSchedulerProvider) {
    return new ProvideWifiStateStoreFactory(module, debugPrefsProvider, workSchedulerProvider);
  }

  public static PodScanner provideInstance(AppModule module,
      Provider<DebugPreferences> debugPrefsProvider,
      Provider<ContextService> workSchedulerProvider) {
    return proxyProvideWifiStateStore(module, debugPrefsProvider.get(), workSchedulerProvider.get());
  }

  public static PodScanner proxyProvideWifiStateStore(AppModule instance,
      DebugPreferences debugPrefs, ContextService workScheduler) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideWifiStateStore(debugPrefs, workScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
