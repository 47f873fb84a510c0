/*
 * Wraps NetworkModule.provideRecommendationRepository in a dagger Factory. On each get() it pulls
 * a Context from the held provider, asks the module for a new repository and rejects a null
 * result.
 */
package app.di;

import android.content.Context;

import com.zenlafen.plume.persist.firestore.RecommendationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendationRepositoryProvider
    implements Factory<RecommendationRepository> {
  public final NetworkModule module;

  /**
   * The Context is held as a Provider, so it is not fetched until get() runs, and it is fetched
   * again on every call.
   */
  public final Provider<Context> contextProvider;

  public RecommendationRepositoryProvider(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationRepository get() {
    // Every call builds a new RecommendationRepository; this factory keeps no instance.
    return provideRecommendationRepository(module, contextProvider);
  }

  public static RecommendationRepositoryProvider create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new RecommendationRepositoryProvider(module, contextProvider);
  }

  public static RecommendationRepository provideRecommendationRepository(
      NetworkModule module, Provider<Context> contextProvider) {
    // Pulls the Context at this moment and passes the concrete value on to the module.
    return proxyProvideRecommendationRepository(module, contextProvider.get());
  }

  /**
   * Proxies {@link NetworkModule#provideRecommendationRepository(Context)}.
   */
  public static RecommendationRepository proxyProvideRecommendationRepository(
      NetworkModule instance, Context context) {
    RecommendationRepository repository = instance.provideRecommendationRepository(context);
    // A null repository from the module fails here with the given message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
