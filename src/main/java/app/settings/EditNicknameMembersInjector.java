/*
 * Dagger members injector for EditNicknameActvity. Its static injectSettings stores the given
 * AppPreferences in the activity's session field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.EditNicknameActvity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class EditNicknameMembersInjector implements MembersInjector<EditNicknameActvity> {
  public static void injectSettings(EditNicknameActvity instance, AppPreferences settings) {
    instance.session = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(EditNicknameActvity instance) {
  }
}
