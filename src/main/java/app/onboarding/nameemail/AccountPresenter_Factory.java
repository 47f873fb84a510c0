/*
 * Creates NameEmailPresenter objects from two providers. The factory keeps the providers, and each
 * get call hands them to newInstance. newInstance calls get on the CustomerApi provider, then on
 * the AppPreferences provider, and passes both results to the presenter constructor. So every get
 * builds a new presenter and queries both providers again.
 */
package app.onboarding.nameemail;

import com.zenlafen.plume.network.api.CustomerApi;

import app.prefs.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<NameEmailPresenter> {
  public final Provider<CustomerApi> customerApiProvider;

  public final Provider<AppPreferences> preferencesProvider;

  public AccountPresenter_Factory(Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.customerApiProvider = customerApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NameEmailPresenter get() {
    return newInstance(customerApiProvider, preferencesProvider);
  }

  /**
   * Same result as the constructor. Neither provider is queried until get or newInstance runs.
   */
  public static AccountPresenter_Factory create(Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new AccountPresenter_Factory(customerApiProvider, preferencesProvider);
  }

  public static NameEmailPresenter newInstance(Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new NameEmailPresenter(customerApiProvider.get(), preferencesProvider.get());
  }
}
