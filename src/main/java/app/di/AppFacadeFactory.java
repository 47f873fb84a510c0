/*
 * Builds a SessionManager by taking one value from each of six providers and passing them, with
 * the AppModule, to AppModule.provideSessionManager. Both get() and the static obtain(...) resolve
 * every provider at call time and then call provideAppFacade. That method is the only place the
 * module is called and its result null-checked. create(...) only wraps the module and providers in
 * a new factory, and nothing is cached, so each get() returns whatever the module produces on that
 * call. The ApiService dependency is resolved eagerly here, unlike the Provider<SessionManager>
 * that CustomerManagerFactory passes along unresolved.
 */
package app.di;

import android.content.Context;
import app.animation.ApiService;
import app.core.SessionManager;
import app.core.notification.pubnub.PubNubClient;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import com.zenlafen.plume.network.api.CustomerRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppFacadeFactory implements Factory<SessionManager> {
  /**
   * Receives provideSessionManager on every call, so one module instance serves every
   * SessionManager this factory produces.
   */
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AppPreferences> sessionProvider;

  public final Provider<CustomerRepository> repositoryProvider;

  public final Provider<PubNubClient> connectivityProvider;

  public final Provider<DefaultFeatureConfig> deviceProvider;

  /**
   * Resolved on each get(), so each call asks this provider for an ApiService before the
   * SessionManager is built.
   */
  public final Provider<ApiService> customerManagerProvider;

  public AppFacadeFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<CustomerRepository> repositoryProvider,
      Provider<PubNubClient> connectivityProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<ApiService> customerManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
    this.deviceProvider = deviceProvider;
    this.customerManagerProvider = customerManagerProvider;
  }

  @Override
  public SessionManager get() {
    // Java evaluates these arguments left to right, so providers are asked in this order, from
    // Context through ApiService, and the values land in provideAppFacade's matching parameters.
    return provideAppFacade(module, contextProvider.get(), sessionProvider.get(), repositoryProvider.get(), connectivityProvider.get(), deviceProvider.get(), customerManagerProvider.get());
  }

  public static AppFacadeFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<CustomerRepository> repositoryProvider,
      Provider<PubNubClient> connectivityProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<ApiService> customerManagerProvider) {
    return new AppFacadeFactory(module, contextProvider, sessionProvider, repositoryProvider, connectivityProvider, deviceProvider, customerManagerProvider);
  }

  public static SessionManager obtain(AppModule module, Provider<Context> contextProvider,
      Provider<AppPreferences> sessionProvider, Provider<CustomerRepository> repositoryProvider,
      Provider<PubNubClient> connectivityProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<ApiService> customerManagerProvider) {
    return provideAppFacade(module, contextProvider.get(), sessionProvider.get(), repositoryProvider.get(), connectivityProvider.get(), deviceProvider.get(), customerManagerProvider.get());
  }

  public static SessionManager provideAppFacade(AppModule instance, Context context,
      AppPreferences session, CustomerRepository repository, PubNubClient connectivity,
      DefaultFeatureConfig device, ApiService customerManager) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so a null SessionManager never reaches a caller.
    return Preconditions.checkNotNull(instance.provideSessionManager(context, session, repository, connectivity, device, customerManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
