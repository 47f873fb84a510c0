/*
 * Dagger members injector for EditDnsActivity. Its static injectSettings writes the given
 * AppPreferences into the activity's session field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.EditDnsActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class EditDnsActivityMembersInjector implements MembersInjector<EditDnsActivity> {
  public static void injectSettings(EditDnsActivity instance, AppPreferences settings) {
    instance.session = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(EditDnsActivity instance) {
  }
}
