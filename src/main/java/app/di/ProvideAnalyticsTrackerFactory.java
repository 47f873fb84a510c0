/*
 * Supplies AnalyticsTracker through AppModule.provideAnalyticsTracker, using the context and the
 * main preference store. get() hands its stored providers to provideInstance. provideInstance
 * resolves them and calls the proxy method. The proxy calls the module and turns a null result
 * into a NullPointerException. The static methods also let a caller skip the factory object and
 * pass values in directly.
 */
package app.di;

import android.content.Context;

import plume.analytics.AnalyticsTracker;
import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AppPreferences> prefsStoreProvider;

  public ProvideAnalyticsTrackerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> prefsStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsStoreProvider = prefsStoreProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideInstance(module, contextProvider, prefsStoreProvider);
  }

  public static ProvideAnalyticsTrackerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<AppPreferences> prefsStoreProvider) {
    return new ProvideAnalyticsTrackerFactory(module, contextProvider, prefsStoreProvider);
  }

  public static AnalyticsTracker provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<AppPreferences> prefsStoreProvider) {
    // Java evaluates arguments left to right, so the context is resolved before the preference
    // store.
    return proxyProvideAnalyticsTracker(module, contextProvider.get(), prefsStoreProvider.get());
  }

  public static AnalyticsTracker proxyProvideAnalyticsTracker(AppModule instance, Context context,
      AppPreferences prefsStore) {
    return Preconditions.checkNotNull(instance.provideAnalyticsTracker(context, prefsStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
