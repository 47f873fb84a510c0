package app.homescreen.viewstate;

import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorStateFragment;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

/**
 * Dagger member injector for ErrorStateFragment with an empty injectMembers. Its two static
 * methods set partnerPrefs from the feature config and appPrefs from the preferences.
 */
public final class ErrorStateFragmentInjector implements MembersInjector<ErrorStateFragment> {
  @Override
  public void injectMembers(ErrorStateFragment instance) {
    // Injection is done through the static methods below.
  }

  public static void injectSessionManager(ErrorStateFragment instance,
      DefaultFeatureConfig sessionManager) {
    instance.partnerPrefs = sessionManager;
  }

  public static void injectUserSession(ErrorStateFragment instance,
      AppPreferences userSession) {
    instance.appPrefs = userSession;
  }
}
