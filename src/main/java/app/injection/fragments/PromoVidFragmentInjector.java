/*
 * Supplies Dagger member injection for the promo video fragment by writing a feature config into
 * its podManager field and an analytics tracker into its analyticsTracker field.
 */
package app.injection.fragments;

import com.zenlafen.bell.fragments.BuyPodPromoVidFragment;

import plume.analytics.AnalyticsTracker;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class PromoVidFragmentInjector
    implements MembersInjector<BuyPodPromoVidFragment> {
  /**
   * Each parameter name differs from the field it fills; the assignment target is the field that
   * actually changes.
   */
  public static void injectDeviceIdStore(BuyPodPromoVidFragment instance, DefaultFeatureConfig deviceIdStore) {
    instance.podManager = deviceIdStore;
  }

  public static void injectSessionStore(BuyPodPromoVidFragment instance, AnalyticsTracker sessionStore) {
    instance.analyticsTracker = sessionStore;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(BuyPodPromoVidFragment instance) {
  }
}
