package app.di;

import android.content.Context;

import app.config.DebugPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DebugPreferences backed by their own private preferences file. Each get() goes through
 * the module again.
 */
public final class ProvideDebugPrefsFactory implements Factory<DebugPreferences> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ProvideDebugPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static ProvideDebugPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideDebugPrefsFactory(module, contextProvider);
  }

  public static DebugPreferences provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideDebugPrefs(module, contextProvider.get());
  }

  public static DebugPreferences proxyProvideDebugPrefs(AppModule instance, Context context) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDebugPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
