package app.di;

import android.content.Context;
import d.l.a.b0;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies b0 through AppModule.provideWorkScheduler, which needs only the Context.
 */
public final class ContextServiceFactory implements Factory<b0> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ContextServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public b0 get() {
    return provideContextService(module, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ContextServiceFactory(module, contextProvider);
  }

  public static b0 obtain(AppModule module, Provider<Context> contextProvider) {
    return provideContextService(module, contextProvider.get());
  }

  /**
   * A null from provideWorkScheduler surfaces here as a NullPointerException with this message, so
   * callers never receive null.
   */
  public static b0 provideContextService(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWorkScheduler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
