/*
 * Lets a ConnectCablesFragment receive its AppPreferences and SessionManager through two static
 * methods, each of which writes one field directly. injectMembers has an empty body, so an
 * instance passed only to it keeps whatever those fields held before.
 */
package app.onboarding.cables.nav;

import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectCablesFragment;

import app.core.SessionManager;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class ConnectCablesFragment_MembersInjector implements MembersInjector<ConnectCablesFragment> {
  public static void injectPreferences(ConnectCablesFragment instance,
      AppPreferences appPrefs) {
      instance.appPrefs = appPrefs;
  }

  public static void injectNavigator(ConnectCablesFragment instance,
      SessionManager userManager) {
      instance.userManager = userManager;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(ConnectCablesFragment instance) {
  }
}
