/*
 * Dagger members injector for EditPortAssignmentActivity. Its static injectSettings stores the
 * given AppPreferences in the activity's session field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.EditPortAssignmentActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class EditPortAssignmentMembersInjector implements MembersInjector<EditPortAssignmentActivity> {
  public static void injectSettings(EditPortAssignmentActivity instance, AppPreferences settings) {
    instance.session = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(EditPortAssignmentActivity instance) {
  }
}
