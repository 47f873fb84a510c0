/*
 * Wires five collaborators into OnboardingSummaryPresenter, each through a static helper that
 * writes one field directly, while injectMembers assigns nothing. Each helper writes a different
 * field, so call order does not matter. Any field whose helper is skipped keeps its prior value.
 */
package app.onboarding.addpod;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.core.SessionManager;
import app.animation.WifiConnector;
import app.config.DefaultFeatureConfig;
import app.membership.found.HomeStatusLoader;

import dagger.MembersInjector;

public final class AddMoreWifiMembersInjector implements MembersInjector<OnboardingSummaryPresenter> {
  @Override
  public void injectMembers(OnboardingSummaryPresenter instance) {
    // Members are set through the static helpers below.
  }

  /**
   * Writes the HomeStatusLoader into onBoardingManager.
   */
  public static void injectNavigation(OnboardingSummaryPresenter instance,
      HomeStatusLoader onboardingManager) {
    instance.onBoardingManager = onboardingManager;
  }

  public static void injectCustomerRepository(OnboardingSummaryPresenter instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(OnboardingSummaryPresenter instance,
      DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }

  /**
   * Writes the WifiConnector into networkUtil.
   */
  public static void injectResources(OnboardingSummaryPresenter instance,
      WifiConnector networkUtil) {
    instance.networkUtil = networkUtil;
  }

  /**
   * Writes the SessionManager into userManager.
   */
  public static void injectRouter(OnboardingSummaryPresenter instance, SessionManager userManager) {
    instance.userManager = userManager;
  }
}
