/*
 * Injection factory for PasswordPresenter. The three providers are kept from construction. Each
 * get call asks them for values in a fixed order (strings, customer API, then preferences) and
 * passes those values to the presenter's constructor.
 */
package app.onboarding.password;

import com.zenlafen.plume.network.api.CustomerApi;

import app.prefs.AppPreferences;
import app.ui.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PasswordPresenter on every get, from the current values of its three providers.
 */
public final class PasswordViewModelFactory implements Factory<PasswordPresenter> {
  public final Provider<StringProvider> stringProvider;

  public final Provider<CustomerApi> customerApiProvider;

  public final Provider<AppPreferences> appPrefsProvider;

  public PasswordViewModelFactory(Provider<StringProvider> stringProvider,
      Provider<CustomerApi> customerApiProvider, Provider<AppPreferences> appPrefsProvider) {
    this.stringProvider = stringProvider;
    this.customerApiProvider = customerApiProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public PasswordPresenter get() {
    // The providers are queried again on every call, so the providers decide whether presenters
    // share dependencies; this class does not.
    return new PasswordPresenter(stringProvider.get(), customerApiProvider.get(), appPrefsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static PasswordViewModelFactory create(Provider<StringProvider> stringProvider,
      Provider<CustomerApi> customerApiProvider, Provider<AppPreferences> appPrefsProvider) {
    return new PasswordViewModelFactory(stringProvider, customerApiProvider, appPrefsProvider);
  }
}
