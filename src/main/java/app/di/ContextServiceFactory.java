/*
 * Resolves the Context provider on each get() or obtain(...) call and passes the result to
 * provideContextService, which applies the null check. The factory keeps no client between calls.
 * Whether one RxBleClient is reused therefore depends on the module method or on scoping around
 * this factory.
 */
package app.di;

import android.content.Context;
import com.polidea.rxandroidble2.RxBleClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies RxBleClient through AppModule.provideWorkScheduler, which needs only the Context.
 */
public final class ContextServiceFactory implements Factory<RxBleClient> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ContextServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxBleClient get() {
    return provideContextService(module, contextProvider.get());
  }

  public static ContextServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ContextServiceFactory(module, contextProvider);
  }

  public static RxBleClient obtain(AppModule module, Provider<Context> contextProvider) {
    return provideContextService(module, contextProvider.get());
  }

  public static RxBleClient provideContextService(AppModule instance, Context context) {
    // A null RxBleClient from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWorkScheduler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
