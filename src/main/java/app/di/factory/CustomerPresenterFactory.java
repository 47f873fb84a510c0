/*
 * Builds a LocationsPresenter for dependency injection from four providers: a customer repository,
 * app preferences, a session manager and a feature config. The instance method get and the static
 * provideInstance share one construction path, so code holding only the providers can build the
 * presenter without a factory object. Each call builds a new presenter.
 */
package app.di.factory;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.core.SessionManager;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerPresenterFactory implements Factory<LocationsPresenter> {
  public final Provider<CustomerRepository> customerRepositoryProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<SessionManager> userProvider;

  public final Provider<DefaultFeatureConfig> apiProvider;

  public CustomerPresenterFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<SessionManager> userProvider,
      Provider<DefaultFeatureConfig> apiProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userProvider = userProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public LocationsPresenter get() {
    // Delegates to the static builder with the stored providers, so both entry points construct
    // the presenter in the same way.
    return provideInstance(customerRepositoryProvider, appPreferencesProvider, userProvider, apiProvider);
  }

  public static CustomerPresenterFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<SessionManager> userProvider,
      Provider<DefaultFeatureConfig> apiProvider) {
    return new CustomerPresenterFactory(customerRepositoryProvider, appPreferencesProvider, userProvider, apiProvider);
  }

  public static LocationsPresenter provideInstance(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<SessionManager> userProvider,
      Provider<DefaultFeatureConfig> apiProvider) {
    // Resolves each provider at the moment of the call, in argument order, and passes the four
    // values to the constructor; an exception from any provider propagates and no presenter is
    // built.
    return new LocationsPresenter(customerRepositoryProvider.get(), appPreferencesProvider.get(), userProvider.get(), apiProvider.get());
  }

}
