/*
 * Supplies a StringProvider by resolving a Context, DefaultFeatureConfig and AppPreferences and
 * handing them to AppModule.provideConnectivityMonitor. Both get() and obtain(...) resolve the
 * providers on each call and go through provideStringProvider, which applies the null check, and
 * nothing is kept between calls. The argument order here puts the config before the preferences,
 * unlike DeviceManagerFactory, and it must match the parameters of provideConnectivityMonitor.
 */
package app.di;

import android.content.Context;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;
import app.ui.StringProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<StringProvider> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DefaultFeatureConfig> deviceProvider;

  public final Provider<AppPreferences> sessionProvider;

  public SettingsStoreFactory(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StringProvider get() {
    // The order follows the module method: context first, then feature config, then preferences.
    return provideStringProvider(module, contextProvider.get(), deviceProvider.get(), sessionProvider.get());
  }

  public static SettingsStoreFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider) {
    return new SettingsStoreFactory(module, contextProvider, deviceProvider, sessionProvider);
  }

  public static StringProvider obtain(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultFeatureConfig> deviceProvider, Provider<AppPreferences> sessionProvider) {
    return provideStringProvider(module, contextProvider.get(), deviceProvider.get(), sessionProvider.get());
  }

  public static StringProvider provideStringProvider(AppModule instance, Context context,
      DefaultFeatureConfig device, AppPreferences session) {
    // A null from provideConnectivityMonitor becomes a NullPointerException with this message
    // instead of a null StringProvider.
    return Preconditions.checkNotNull(instance.provideConnectivityMonitor(context, device, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
