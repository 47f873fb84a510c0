/*
 * Sets TermsFragment's partnerPrefs field through the static injectAnalytics helper. injectMembers
 * itself assigns nothing, so the field is set only when that helper is called.
 */
package app.membership.found;

import com.zenlafen.plume.presentation.onboarding.TermsFragment;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class TermsFragmentMembersInjector implements MembersInjector<TermsFragment> {
  @Override
  public void injectMembers(TermsFragment instance) {
    // Members are set through the static helper below.
  }

  public static void injectAnalytics(TermsFragment instance, DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }
}
