/*
 * Dagger member injector for AllPodsDeletedStateFragment whose injectMembers is empty. Three
 * static methods each assign one field: the feature config into partnerPrefs, the preferences into
 * appPrefs, and the repository into customerRepository.
 */
package app.homescreen.viewstate;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.homescreen.viewstate.AllPodsDeletedStateFragment;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class AllPodsDeletedStateFragmentInjector implements MembersInjector<AllPodsDeletedStateFragment> {
  @Override
  public void injectMembers(AllPodsDeletedStateFragment instance) {
    // Injection is done through the static methods below.
  }

  /**
   * The DefaultFeatureConfig goes into partnerPrefs despite the parameter name sessionManager.
   */
  public static void injectSessionManager(AllPodsDeletedStateFragment instance,
      DefaultFeatureConfig sessionManager) {
    instance.partnerPrefs = sessionManager;
  }

  public static void injectUserSession(AllPodsDeletedStateFragment instance,
      AppPreferences userSession) {
    instance.appPrefs = userSession;
  }

  public static void injectCustomerRepository(AllPodsDeletedStateFragment instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }
}
