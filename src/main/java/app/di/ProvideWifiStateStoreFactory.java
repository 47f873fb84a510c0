/*
 * Builds a PodScanner on each get() by resolving the debug preferences and the BLE client and then
 * calling the module. A null from the module throws NullPointerException.
 */
package app.di;

import app.ble.PodScanner;
import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PodScanner from AppModule.provideWifiStateStore, built from app.config.AppPreferences and
 * RxBleClient. HomeStatusLoader takes a PodScanner, so this binding also sits beneath the
 * customer sync provider.
 */
public final class ProvideWifiStateStoreFactory implements Factory<PodScanner> {
  public final AppModule module;

  public final Provider<app.config.AppPreferences> debugPrefsProvider;

  /**
   * Holds the RxBleClient binding, which AppModule.provideWorkScheduler creates from the context;
   * the field is named after that module method.
   */
  public final Provider<RxBleClient> workSchedulerProvider;

  public ProvideWifiStateStoreFactory(AppModule module,
      Provider<app.config.AppPreferences> debugPrefsProvider,
      Provider<RxBleClient> workSchedulerProvider) {
    this.module = module;
    this.debugPrefsProvider = debugPrefsProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  @Override
  public PodScanner get() {
    return provideInstance(module, debugPrefsProvider, workSchedulerProvider);
  }

  public static ProvideWifiStateStoreFactory create(AppModule module,
      Provider<app.config.AppPreferences> debugPrefsProvider,
      Provider<RxBleClient> workSchedulerProvider) {
    return new ProvideWifiStateStoreFactory(module, debugPrefsProvider, workSchedulerProvider);
  }

  public static PodScanner provideInstance(AppModule module,
      Provider<app.config.AppPreferences> debugPrefsProvider,
      Provider<RxBleClient> workSchedulerProvider) {
    // Debug preferences resolve before the BLE client, following argument order.
    return proxyProvideWifiStateStore(module, debugPrefsProvider.get(), workSchedulerProvider.get());
  }

  public static PodScanner proxyProvideWifiStateStore(AppModule instance,
      app.config.AppPreferences debugPrefs, RxBleClient workScheduler) {
    // Two objects are built here only through provider resolution; this factory does not reuse a
    // PodScanner across calls.
    return Preconditions.checkNotNull(instance.provideWifiStateStore(debugPrefs, workScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
