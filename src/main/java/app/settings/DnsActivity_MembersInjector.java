package app.settings;

import com.zenlafen.plume.presentation.settings.DnsActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

/**
 * Dagger member injector that assigns the activity's session field.
 */
public final class DnsActivity_MembersInjector implements MembersInjector<DnsActivity> {

	public static void injectSession(DnsActivity instance, AppPreferences session) {
		instance.session = session;
	}

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(DnsActivity instance) {
  }
}
