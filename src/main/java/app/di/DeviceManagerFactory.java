/*
 * Supplies a WifiConnector by resolving a Context, AppPreferences and DefaultFeatureConfig and
 * passing them to AppModule.provideDeviceCache. Both get() and obtain(...) resolve the three
 * providers on every call and share provideDeviceManager, the single place where the module is
 * called and its result null-checked. The factory caches nothing, so each get() returns whatever
 * the module produces on that call.
 */
package app.di;

import android.content.Context;
import app.animation.WifiConnector;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceManagerFactory implements Factory<WifiConnector> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AppPreferences> sessionProvider;

  public final Provider<DefaultFeatureConfig> deviceProvider;

  public DeviceManagerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public WifiConnector get() {
    // Providers are resolved left to right, Context first, matching the parameter order of
    // provideDeviceManager and provideDeviceCache.
    return provideDeviceManager(module, contextProvider.get(), sessionProvider.get(), deviceProvider.get());
  }

  public static DeviceManagerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider) {
    return new DeviceManagerFactory(module, contextProvider, sessionProvider, deviceProvider);
  }

  public static WifiConnector obtain(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider) {
    return provideDeviceManager(module, contextProvider.get(), sessionProvider.get(), deviceProvider.get());
  }

  public static WifiConnector provideDeviceManager(AppModule instance, Context context,
      AppPreferences session, DefaultFeatureConfig device) {
    // A null WifiConnector from provideDeviceCache becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideDeviceCache(context, session, device), "Cannot return null from a non-@Nullable @Provides method");
  }
}
