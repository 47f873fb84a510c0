/*
 * Static setters that each write one dependency straight into a VerifyEmailPresenter field
 * (appPrefs, userManager or customerApi), chosen by the argument's type. Those fields must
 * therefore be reachable from this package.
 */
package app.onboarding.verifyemail;

import com.zenlafen.plume.network.api.CustomerApi;

import app.core.SessionManager;
import app.prefs.AppPreferences;

/**
 * Fills the three members of the verify-email screen's presenter; each method sets the member of
 * the type it is given.
 */
public final class VerifyEmailViewModel_MembersInjector {
  public static void injectCustomerApi(VerifyEmailPresenter instance, AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAppPreferences(VerifyEmailPresenter instance, SessionManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectTracker(VerifyEmailPresenter instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }
}
