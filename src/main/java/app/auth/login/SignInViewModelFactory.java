/*
 * Dagger factory for LoginPresenter: it holds five providers, and on each get it resolves all of
 * them and passes the results to a new presenter. Nothing is cached, so two gets give two
 * presenters. Whether those presenters share dependencies depends on each provider's scope.
 */
package app.auth.login;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;
import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LoginPresenter on every get, from the current values of its five providers.
 */
public final class SignInViewModelFactory implements Factory<LoginPresenter> {
  public final Provider<CustomerApi> customerApiProvider;

  public final Provider<AppPreferences> appPrefsProvider;

  public final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Holds the SessionManager provider, despite the field's name.
   */
  public final Provider<SessionManager> userManagerProvider;

  /**
   * Holds the DefaultFeatureConfig provider, despite the field's name.
   */
  public final Provider<DefaultFeatureConfig> partnerPrefsProvider;

  public SignInViewModelFactory(Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> appPrefsProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SessionManager> userManagerProvider,
      Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    this.customerApiProvider = customerApiProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.partnerPrefsProvider = partnerPrefsProvider;
  }

  @Override
  public LoginPresenter get() {
    // The providers are resolved left to right, only at this call, so a provider that throws stops
    // the presenter from being built.
    return new LoginPresenter(customerApiProvider.get(), appPrefsProvider.get(),
        customerRepositoryProvider.get(), userManagerProvider.get(), partnerPrefsProvider.get());
  }

  /**
   * Static twin of the constructor with the same argument order, for code that builds factories
   * through a static call.
   */
  public static SignInViewModelFactory create(Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> appPrefsProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SessionManager> userManagerProvider,
      Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    return new SignInViewModelFactory(customerApiProvider, appPrefsProvider,
        customerRepositoryProvider, userManagerProvider, partnerPrefsProvider);
  }
}
