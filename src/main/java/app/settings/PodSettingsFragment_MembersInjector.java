/*
 * Dagger members injector for PodSettingsFragment. Four static methods each write one dependency
 * into a fragment field, and injectMembers assigns nothing. Several parameter names differ from
 * the fields they fill, so the method body decides the target.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.settings.PodSettingsFragment;

import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class PodSettingsFragment_MembersInjector implements MembersInjector<PodSettingsFragment> {
	public static void injectSession(PodSettingsFragment instance, AppPreferences session) {
		instance.appPrefs = session;
	}

	/**
	 * Stores the feature config in partnerPrefs.
	 */
	public static void injectPreferences(PodSettingsFragment instance, DefaultFeatureConfig preferences) {
		instance.partnerPrefs = preferences;
	}

	/**
	 * Stores the PubNubClient in the pubNub field, whatever the parameter is called.
	 */
	public static void injectNavigator(PodSettingsFragment instance, PubNubClient navigator) {
		instance.pubNub = navigator;
	}
	public static void injectRepository(PodSettingsFragment instance, CustomerRepository repository) {
		instance.customerRepository = repository;
	}

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(PodSettingsFragment instance) {
  }
}
