/*
 * Builds LocationEditPresenter instances from three providers. get delegates to the static
 * newInstance, which calls each provider's get once and passes the results to the presenter's
 * constructor. Every get therefore yields a new presenter built from fresh lookups.
 */
package app.location;

import com.zenlafen.plume.network.api.CustomerApi;

import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerSessionFactory implements Factory<LocationEditPresenter> {
  /**
   * Supplies AppPreferences, the first constructor argument.
   */
  public final Provider<AppPreferences> repositoryProvider;

  public final Provider<CustomerApi> customerApiProvider;

  /**
   * Supplies SessionManager, the third constructor argument.
   */
  public final Provider<SessionManager> preferencesProvider;

  public CustomerSessionFactory(Provider<AppPreferences> repositoryProvider,
      Provider<CustomerApi> customerApiProvider, Provider<SessionManager> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.customerApiProvider = customerApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocationEditPresenter get() {
    return newInstance(repositoryProvider, customerApiProvider, preferencesProvider);
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static CustomerSessionFactory create(Provider<AppPreferences> repositoryProvider,
      Provider<CustomerApi> customerApiProvider, Provider<SessionManager> preferencesProvider) {
    return new CustomerSessionFactory(repositoryProvider, customerApiProvider, preferencesProvider);
  }

  public static LocationEditPresenter newInstance(Provider<AppPreferences> repositoryProvider,
      Provider<CustomerApi> customerApiProvider, Provider<SessionManager> preferencesProvider) {
    // Providers are resolved in argument order: preferences, then API, then session manager.
    return new LocationEditPresenter(repositoryProvider.get(), customerApiProvider.get(), preferencesProvider.get());
  }
}
