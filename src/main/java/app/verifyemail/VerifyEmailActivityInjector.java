/*
 * Writes the verify-email activity's session manager, customer repository, customer API and
 * preferences into its fields, with one static method per dependency. injectMembers does no work.
 * Each field stays null until its matching method runs.
 */
package app.verifyemail;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailActivity;

import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class VerifyEmailActivityInjector implements MembersInjector<VerifyEmailActivity> {
  public static void injectSessionManager(VerifyEmailActivity activity, SessionManager sessionManager) {
    activity.sessionManager = sessionManager;
  }

  public static void injectCustomerRepository(VerifyEmailActivity activity, CustomerRepository customerRepository) {
    activity.customerRepository = customerRepository;
  }

  public static void injectCustomerApi(VerifyEmailActivity activity, CustomerApi customerApi) {
    activity.customerApi = customerApi;
  }

  public static void injectAccountStore(VerifyEmailActivity activity, AppPreferences accountStore) {
    // Preferences go into the activity's sessionStore field.
    activity.sessionStore = accountStore;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(VerifyEmailActivity instance) {
  }
}
