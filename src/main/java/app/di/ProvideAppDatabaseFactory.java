/*
 * Supplies AppDatabase by resolving a Context and passing it to AppModule.provideAppDatabase. A
 * null result throws NullPointerException with the message shown.
 */
package app.di;

import android.content.Context;

import com.zenlafen.plume.persist.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ProvideAppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static ProvideAppDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, Context context) {
    // The module runs Room's builder on every call, so each call creates a new AppDatabase object
    // over the same named database file.
    return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
