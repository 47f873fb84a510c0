/*
 * Supplies an ExitOnboardingPresenter with four collaborators, each through a static method that
 * writes one field directly. The methods share no state and can run in any order, and a null
 * argument is stored as is. injectMembers has an empty body, so by itself it assigns none of the
 * fields.
 */
package app.onboarding.exit;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.animation.WifiConnector;
import app.config.DefaultFeatureConfig;
import app.membership.found.HomeStatusLoader;

import dagger.MembersInjector;

public final class MembershipFragment_MembersInjector implements MembersInjector<ExitOnboardingPresenter> {
  public static void injectCustomerRepository(ExitOnboardingPresenter instance,
      CustomerRepository customerRepository) {
      instance.customerRepository = customerRepository;
  }

  public static void injectAnalyticsTracker(ExitOnboardingPresenter instance,
      DefaultFeatureConfig partnerPrefs) {
      instance.partnerPrefs = partnerPrefs;
  }

  /**
   * Stores the HomeStatusLoader argument in onBoardingManager.
   */
  public static void injectRouter(ExitOnboardingPresenter instance,
      HomeStatusLoader onBoardingManager) {
      instance.onBoardingManager = onBoardingManager;
  }

  /**
   * Stores the WifiConnector argument in networkUtil.
   */
  public static void injectSessionManager(ExitOnboardingPresenter instance,
      WifiConnector networkUtil) {
      instance.networkUtil = networkUtil;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(ExitOnboardingPresenter instance) {
  }
}
