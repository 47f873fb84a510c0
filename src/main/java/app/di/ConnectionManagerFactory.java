/*
 * Supplies a HomeStatusLoader by resolving a CustomerRepository and a PodScanner and passing them
 * to AppModule.provideCustomerSyncManager. Both get() and obtain(...) resolve the two providers on
 * each call and route through provideConnectionManager, which applies the null check. Nothing is
 * kept between calls, so each get() yields whatever the module returns at that moment.
 */
package app.di;

import app.membership.found.HomeStatusLoader;
import app.ble.PodScanner;
import com.zenlafen.plume.network.api.CustomerRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectionManagerFactory implements Factory<HomeStatusLoader> {
  public final AppModule module;

  public final Provider<CustomerRepository> repositoryProvider;

  public final Provider<PodScanner> deviceProvider;

  public ConnectionManagerFactory(AppModule module,
      Provider<CustomerRepository> repositoryProvider, Provider<PodScanner> deviceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public HomeStatusLoader get() {
    return provideConnectionManager(module, repositoryProvider.get(), deviceProvider.get());
  }

  public static ConnectionManagerFactory create(AppModule module,
      Provider<CustomerRepository> repositoryProvider, Provider<PodScanner> deviceProvider) {
    return new ConnectionManagerFactory(module, repositoryProvider, deviceProvider);
  }

  public static HomeStatusLoader obtain(AppModule module,
      Provider<CustomerRepository> repositoryProvider, Provider<PodScanner> deviceProvider) {
    return provideConnectionManager(module, repositoryProvider.get(), deviceProvider.get());
  }

  public static HomeStatusLoader provideConnectionManager(AppModule instance,
      CustomerRepository repository, PodScanner device) {
    // A null from provideCustomerSyncManager becomes a NullPointerException with this message
    // rather than a null HomeStatusLoader reaching the injection site.
    return Preconditions.checkNotNull(instance.provideCustomerSyncManager(repository, device), "Cannot return null from a non-@Nullable @Provides method");
  }
}
