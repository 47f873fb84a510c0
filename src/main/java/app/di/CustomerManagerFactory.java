/*
 * Builds an ApiService through CustomerModule.provideCustomerInteractor from four resolved values
 * and one unresolved Provider<SessionManager>. Both get() and obtain(...) call get() on the
 * preferences, repository, API and database providers, then route through provideCustomerManager
 * for the null check. The SessionManager provider is handed over as it is, so no SessionManager is
 * created while the ApiService is built. This matters because AppFacadeFactory resolves an
 * ApiService while building each SessionManager. When the two factories are wired to each other,
 * resolving both eagerly would recurse without end.
 */
package app.di;

import app.animation.ApiService;
import app.core.SessionManager;
import app.prefs.AppPreferences;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CustomerManagerFactory implements Factory<ApiService> {
  public final CustomerModule module;

  public final Provider<AppPreferences> sessionProvider;

  public final Provider<CustomerRepository> repositoryProvider;

  public final Provider<CustomerApi> apiProvider;

  public final Provider<AppDatabase> databaseProvider;

  /**
   * Never called in this class; whether and when it is asked for a SessionManager is up to
   * provideCustomerInteractor.
   */
  public final Provider<SessionManager> appFacadeProvider;

  public CustomerManagerFactory(CustomerModule module, Provider<AppPreferences> sessionProvider,
      Provider<CustomerRepository> repositoryProvider, Provider<CustomerApi> apiProvider,
      Provider<AppDatabase> databaseProvider, Provider<SessionManager> appFacadeProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.appFacadeProvider = appFacadeProvider;
  }

  @Override
  public ApiService get() {
    return provideCustomerManager(module, sessionProvider.get(), repositoryProvider.get(), apiProvider.get(), databaseProvider.get(), appFacadeProvider);
  }

  public static CustomerManagerFactory create(CustomerModule module,
      Provider<AppPreferences> sessionProvider, Provider<CustomerRepository> repositoryProvider,
      Provider<CustomerApi> apiProvider, Provider<AppDatabase> databaseProvider,
      Provider<SessionManager> appFacadeProvider) {
    return new CustomerManagerFactory(module, sessionProvider, repositoryProvider, apiProvider, databaseProvider, appFacadeProvider);
  }

  public static ApiService obtain(CustomerModule module,
      Provider<AppPreferences> sessionProvider, Provider<CustomerRepository> repositoryProvider,
      Provider<CustomerApi> apiProvider, Provider<AppDatabase> databaseProvider,
      Provider<SessionManager> appFacadeProvider) {
    return provideCustomerManager(module, sessionProvider.get(), repositoryProvider.get(), apiProvider.get(), databaseProvider.get(), appFacadeProvider);
  }

  public static ApiService provideCustomerManager(CustomerModule instance,
      AppPreferences session, CustomerRepository repository, CustomerApi api,
      AppDatabase database, Provider<SessionManager> appFacadeProvider) {
    // The null check covers only the returned ApiService; the deferred SessionManager provider is
    // passed in without being resolved or checked.
    return Preconditions.checkNotNull(instance.provideCustomerInteractor(session, repository, api, database, appFacadeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
