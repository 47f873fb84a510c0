/*
 * Supplies a HomeScreenFragment's partnerPrefs field from a Dagger provider. injectMembers asks
 * the provider for a value on each call and hands it to the static setter. Other code can also
 * call that setter directly to assign the field.
 */
package app.homescreen;

import com.zenlafen.plume.presentation.homescreen.HomeScreenFragment;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragmentMembersInjector implements MembersInjector<HomeScreenFragment> {
  private final Provider<DefaultFeatureConfig> partnerPrefsProvider;

  public HomeScreenFragmentMembersInjector(
      Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    this.partnerPrefsProvider = partnerPrefsProvider;
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    injectNavigationHelper(instance, partnerPrefsProvider.get());
  }

  public static void injectNavigationHelper(
      HomeScreenFragment instance, DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }
}
