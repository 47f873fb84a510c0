/*
 * Dagger members injector for BuyPodFragment. Each time injectMembers runs, it sets the public
 * userSettings field from the provider; the static helper sets that field directly.
 */
package app.onboarding.ui;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BuyPodFragmentMembersInjector implements MembersInjector<BuyPodFragment> {
  private final Provider<DefaultFeatureConfig> userSettingsProvider;

  public BuyPodFragmentMembersInjector(Provider<DefaultFeatureConfig> userSettingsProvider) {
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public void injectMembers(final BuyPodFragment instance) {
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectUserSettings(BuyPodFragment instance, DefaultFeatureConfig userSettings) {
    instance.userSettings = userSettings;
  }
}
