/*
 * Gives a DetectGatewayPresenter its DefaultFeatureConfig and HomeStatusLoader through two static
 * field writes, which can run in either order. injectMembers has an empty body and assigns nothing
 * by itself.
 */
package app.onboarding.detect;

import app.config.DefaultFeatureConfig;
import app.membership.found.HomeStatusLoader;

import dagger.MembersInjector;

public final class OnboardingFragment_MembersInjector implements MembersInjector<DetectGatewayPresenter> {
  public static void injectRouter(DetectGatewayPresenter instance,
      DefaultFeatureConfig partnerPrefs) {
      instance.partnerPrefs = partnerPrefs;
  }

  public static void injectAnalyticsTracker(DetectGatewayPresenter instance,
      HomeStatusLoader onBoardingManager) {
      instance.onBoardingManager = onBoardingManager;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(DetectGatewayPresenter instance) {
  }
}
