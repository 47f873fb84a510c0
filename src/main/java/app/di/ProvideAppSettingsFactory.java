/*
 * Hands out DefaultFeatureConfig by resolving three providers and passing the results to
 * AppModule.provideAppSettings. Nothing is cached between calls: each get() resolves the main
 * store, the debug preferences and the context again, then runs the module. The resulting config
 * is the settings object that the OkHttpClient and Retrofit factories take, and the type that
 * AppComponent.getAppSettings returns.
 */
package app.di;

import android.content.Context;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DefaultFeatureConfig, which is built from AppPreferences and app.config.AppPreferences, so both
 * are resolved first. Neither of them may depend on this config directly, or the bindings would
 * form a cycle.
 */
public final class ProvideAppSettingsFactory implements Factory<DefaultFeatureConfig> {
  public final AppModule module;

  public final Provider<AppPreferences> prefsStoreProvider;

  /**
   * Written with the fully qualified name because AppPreferences, imported from app.prefs, is a
   * different class with the same simple name.
   */
  public final Provider<app.config.AppPreferences> debugPrefsProvider;

  public final Provider<Context> contextProvider;

  public ProvideAppSettingsFactory(AppModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<app.config.AppPreferences> debugPrefsProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.prefsStoreProvider = prefsStoreProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultFeatureConfig get() {
    return provideInstance(module, prefsStoreProvider, debugPrefsProvider, contextProvider);
  }

  public static ProvideAppSettingsFactory create(AppModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<app.config.AppPreferences> debugPrefsProvider, Provider<Context> contextProvider) {
    return new ProvideAppSettingsFactory(module, prefsStoreProvider, debugPrefsProvider, contextProvider);
  }

  public static DefaultFeatureConfig provideInstance(AppModule module,
      Provider<AppPreferences> prefsStoreProvider,
      Provider<app.config.AppPreferences> debugPrefsProvider, Provider<Context> contextProvider) {
    // Providers are resolved in argument order: main store, then debug preferences, then context.
    return proxyProvideAppSettings(module, prefsStoreProvider.get(), debugPrefsProvider.get(), contextProvider.get());
  }

  public static DefaultFeatureConfig proxyProvideAppSettings(AppModule instance,
      AppPreferences store, app.config.AppPreferences debugPrefs, Context context) {
    // A null from the module throws NullPointerException here, so a DefaultFeatureConfig returned
    // by this factory is never null.
    return Preconditions.checkNotNull(instance.provideAppSettings(store, debugPrefs, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
