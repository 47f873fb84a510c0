/*
 * Dagger members injector that assigns a DefaultFeatureConfig from its provider into
 * RateThisAppCard.partnerPrefs.
 */
package com.zenlafen.plume.notification.alert;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateThisAppCard_MembersInjector implements MembersInjector<RateThisAppCard> {
  public final Provider<DefaultFeatureConfig> partnerPrefsProvider;

  public RateThisAppCard_MembersInjector(Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    this.partnerPrefsProvider = partnerPrefsProvider;
  }

  public static MembersInjector<RateThisAppCard> create(Provider<DefaultFeatureConfig> partnerPrefsProvider) {
    return new RateThisAppCard_MembersInjector(partnerPrefsProvider);
  }

  @Override
  public void injectMembers(RateThisAppCard instance) {
    // The provider is asked once per injected card. Whether that gives a shared or a new config
    // depends on its binding.
    injectPartnerPrefs(instance, partnerPrefsProvider.get());
  }

  /**
   * Static, so the assignment can be done without an injector instance.
   */
  public static void injectPartnerPrefs(RateThisAppCard instance, DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }
}
