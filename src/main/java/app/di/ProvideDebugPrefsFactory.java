/*
 * Resolves a Context and passes it to AppModule.provideDebugPrefs. The result feeds both
 * DefaultFeatureConfig, through ProvideAppSettingsFactory, and PodScanner, through
 * ProvideWifiStateStoreFactory. A null from the module ends in NullPointerException instead of
 * being handed on.
 */
package app.di;

import android.content.Context;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies app.config.AppPreferences backed by their own private preferences file. Each get() goes through
 * the module again.
 */
public final class ProvideDebugPrefsFactory implements Factory<app.config.AppPreferences> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ProvideDebugPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public app.config.AppPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static ProvideDebugPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideDebugPrefsFactory(module, contextProvider);
  }

  public static app.config.AppPreferences provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideDebugPrefs(module, contextProvider.get());
  }

  public static app.config.AppPreferences proxyProvideDebugPrefs(AppModule instance, Context context) {
    // Every call wraps a new app.config.AppPreferences object around the same fixed-name file, so
    // the wrapper objects differ while the stored values are shared.
    return Preconditions.checkNotNull(instance.provideDebugPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
