/*
 * Dagger members injector that sets MultiPasswordFtuxCard.partnerPrefs from a Provider. create
 * wraps the provider, injectMembers asks it for a value on each call, and injectPartnerPrefs does
 * the plain field assignment.
 */
package com.zenlafen.plume.notification.alert;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiPasswordFtuxCard_MembersInjector implements MembersInjector<MultiPasswordFtuxCard> {
  public final Provider<DefaultFeatureConfig> partnerPrefsProvider;

  public MultiPasswordFtuxCard_MembersInjector(Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    this.partnerPrefsProvider = partnerPrefsProvider;
  }

  public static MembersInjector<MultiPasswordFtuxCard> create(
      Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    return new MultiPasswordFtuxCard_MembersInjector(partnerPrefsProvider);
  }

  @Override
  public void injectMembers(MultiPasswordFtuxCard instance) {
    // Calls get() afresh for each injected card. Whether that returns a shared instance depends on
    // how the provider is scoped.
    injectPartnerPrefs(instance, partnerPrefsProvider.get());
  }

  public static void injectPartnerPrefs(MultiPasswordFtuxCard instance,
      DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }
}
