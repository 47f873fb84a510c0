/*
 * Provides the verify-email presenter's collaborators by assigning its public fields through
 * static methods; injectMembers itself assigns nothing. The constructor sets none of these five
 * fields. All must be in place before onStart, because the flows it starts call the API,
 * repository, session manager, preferences and feature flags.
 */
package app.verifyemail;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;
import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class VerifyEmailPresenterInjector implements MembersInjector<VerifyEmailPresenter> {
  public static void injectSessionManager(VerifyEmailPresenter presenter, SessionManager sessionManager) {
    presenter.sessionManager = sessionManager;
  }

  public static void injectCustomerRepository(VerifyEmailPresenter presenter, CustomerRepository customerRepository) {
    presenter.customerRepository = customerRepository;
  }

  public static void injectCustomerApi(VerifyEmailPresenter presenter, CustomerApi customerApi) {
    presenter.customerApi = customerApi;
  }

  public static void injectAccountStore(VerifyEmailPresenter presenter, AppPreferences accountStore) {
    presenter.accountStore = accountStore;
  }

  public static void injectFeatureFlags(VerifyEmailPresenter presenter, DefaultFeatureConfig featureFlags) {
    presenter.featureFlags = featureFlags;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(VerifyEmailPresenter instance) {
  }
}
