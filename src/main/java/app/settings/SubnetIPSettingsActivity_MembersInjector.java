/*
 * Dagger members injector for SubnetIPSettingsActivity with three static setters, for the API
 * client, the preferences and the database. injectMembers assigns nothing, so each setter has to
 * be called separately for the activity to receive that field.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.presentation.settings.SubnetIPSettingsActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class SubnetIPSettingsActivity_MembersInjector implements MembersInjector<SubnetIPSettingsActivity> {
	public static void injectApi(SubnetIPSettingsActivity instance, CustomerApi api) {
		instance.customerApi = api;
	}

	public static void injectSession(SubnetIPSettingsActivity instance, AppPreferences session) {
		instance.session = session;
	}

	public static void injectDatabase(SubnetIPSettingsActivity instance, AppDatabase database) {
		instance.database = database;
	}

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(SubnetIPSettingsActivity instance) {
  }
}
