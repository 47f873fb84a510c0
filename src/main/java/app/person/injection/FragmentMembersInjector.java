/*
 * Assigns a home status loader, customer API and app preferences to a WiFiSetupPresenter's fields,
 * with one static setter per dependency. injectMembers does nothing, so a caller must invoke each
 * static method for those fields to be set.
 */
package app.person.injection;

import com.zenlafen.plume.network.api.CustomerApi;

import app.membership.found.HomeStatusLoader;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<WiFiSetupPresenter> {
  public static void injectPresenter(WiFiSetupPresenter instance, HomeStatusLoader onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectApi(WiFiSetupPresenter instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectCache(WiFiSetupPresenter instance, AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(WiFiSetupPresenter instance) {
  }
}
