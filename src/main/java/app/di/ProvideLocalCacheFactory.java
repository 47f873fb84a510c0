/*
 * Supplies a PhotoPicker through AppModule.provideLocalCache, which needs only the resolved
 * context. A null result throws NullPointerException with the message shown.
 */
package app.di;

import android.content.Context;

import app.photo.PhotoPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocalCacheFactory implements Factory<PhotoPicker> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ProvideLocalCacheFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPicker get() {
    return provideInstance(module, contextProvider);
  }

  public static ProvideLocalCacheFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ProvideLocalCacheFactory(module, contextProvider);
  }

  public static PhotoPicker provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideLocalCache(module, contextProvider.get());
  }

  public static PhotoPicker proxyProvideLocalCache(AppModule instance, Context context) {
    // The module method named provideLocalCache returns a PhotoPicker built from the context
    // alone, and a new one on each call.
    return Preconditions.checkNotNull(instance.provideLocalCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
