/*
 * Exposes the Context stored in a ContextModule as a Dagger Factory. Both get() and obtain(...)
 * read it through provideContext on every call, so a change to the module's public field is seen
 * by later calls.
 */
package app.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
  public final ContextModule module;

  public ContextProviderFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextProviderFactory create(ContextModule module) {
    return new ContextProviderFactory(module);
  }

  public static Context obtain(ContextModule module) {
    return provideContext(module);
  }

  public static Context provideContext(ContextModule instance) {
    // A module built with a null Context, or whose field was set to null, fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
