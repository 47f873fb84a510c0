package app.di;

import android.content.Context;

import com.google.gson.Gson;

import app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AppPreferences through AppModule.providePrefsStore. The Context is used both to read
 * the file-name resource and to open the preferences file.
 */
public final class ProvidePrefsStoreFactory implements Factory<AppPreferences> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public ProvidePrefsStoreFactory(AppModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppPreferences get() {
    return provideInstance(module, contextProvider, gsonProvider);
  }

  public static ProvidePrefsStoreFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ProvidePrefsStoreFactory(module, contextProvider, gsonProvider);
  }

  public static AppPreferences provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return proxyProvidePrefsStore(module, contextProvider.get(), gsonProvider.get());
  }

  public static AppPreferences proxyProvidePrefsStore(AppModule instance, Context application,
      Gson gson) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.providePrefsStore(application, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
