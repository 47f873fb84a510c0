/*
 * Builds a CustomerRepository through RepositoryModule.provideCustomerRepository from seven
 * resolved values: preferences, feature config, two CustomerApi instances, a BaseApi, the database
 * and a PubNubClient. Both get() and obtain(...) resolve all seven providers on each call and
 * route through provideCustomerRepository, which applies the null check. Two providers share the
 * type CustomerApi, so the compiler cannot tell them apart and only their position keeps them
 * straight. The module then reorders the arguments before calling the CustomerRepository
 * constructor.
 */
package app.di;

import com.zenlafen.plume.network.api.BaseApi;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;
import app.core.notification.pubnub.PubNubClient;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CustomerRepositoryFactory implements Factory<CustomerRepository> {
  public final RepositoryModule module;

  public final Provider<AppPreferences> sessionProvider;

  public final Provider<DefaultFeatureConfig> deviceProvider;

  /**
   * The first of the two CustomerApi providers. Its value reaches the module's api parameter and
   * becomes the constructor's third argument.
   */
  public final Provider<CustomerApi> customerApiProvider;

  public final Provider<BaseApi> baseApiProvider;

  public final Provider<AppDatabase> databaseProvider;

  public final Provider<PubNubClient> connectivityProvider;

  /**
   * The second CustomerApi provider, of the same type as customerApiProvider. Its value reaches
   * the module's apib parameter, which RepositoryModule passes to the CustomerRepository
   * constructor ahead of the BaseApi. Swapping it with customerApiProvider would still compile but
   * would exchange the two APIs inside the repository.
   */
  public final Provider<CustomerApi> syncApiProvider;

  public CustomerRepositoryFactory(RepositoryModule module,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<CustomerApi> customerApiProvider, Provider<BaseApi> baseApiProvider,
      Provider<AppDatabase> databaseProvider, Provider<PubNubClient> connectivityProvider,
      Provider<CustomerApi> syncApiProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.deviceProvider = deviceProvider;
    this.customerApiProvider = customerApiProvider;
    this.baseApiProvider = baseApiProvider;
    this.databaseProvider = databaseProvider;
    this.connectivityProvider = connectivityProvider;
    this.syncApiProvider = syncApiProvider;
  }

  @Override
  public CustomerRepository get() {
    return provideCustomerRepository(module, sessionProvider.get(), deviceProvider.get(), customerApiProvider.get(), baseApiProvider.get(), databaseProvider.get(), connectivityProvider.get(), syncApiProvider.get());
  }

  public static CustomerRepositoryFactory create(RepositoryModule module,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<CustomerApi> customerApiProvider, Provider<BaseApi> baseApiProvider,
      Provider<AppDatabase> databaseProvider, Provider<PubNubClient> connectivityProvider,
      Provider<CustomerApi> syncApiProvider) {
    return new CustomerRepositoryFactory(module, sessionProvider, deviceProvider, customerApiProvider, baseApiProvider, databaseProvider, connectivityProvider, syncApiProvider);
  }

  public static CustomerRepository obtain(RepositoryModule module,
      Provider<AppPreferences> sessionProvider, Provider<DefaultFeatureConfig> deviceProvider,
      Provider<CustomerApi> customerApiProvider, Provider<BaseApi> baseApiProvider,
      Provider<AppDatabase> databaseProvider, Provider<PubNubClient> connectivityProvider,
      Provider<CustomerApi> syncApiProvider) {
    return provideCustomerRepository(module, sessionProvider.get(), deviceProvider.get(), customerApiProvider.get(), baseApiProvider.get(), databaseProvider.get(), connectivityProvider.get(), syncApiProvider.get());
  }

  public static CustomerRepository provideCustomerRepository(RepositoryModule instance,
      AppPreferences session, DefaultFeatureConfig device, CustomerApi customerApi,
      BaseApi baseApi, AppDatabase database, PubNubClient connectivity, CustomerApi syncApi) {
    // A null CustomerRepository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCustomerRepository(session, device, customerApi, baseApi, database, connectivity, syncApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
