/*
 * Dagger members injector for FeedbackContactActivity. Its static injectSettings stores the given
 * AppPreferences in the activity's appConfig field.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.FeedbackContactActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FeedbackContactMembersInjector implements MembersInjector<FeedbackContactActivity> {
  public static void injectSettings(FeedbackContactActivity instance, AppPreferences settings) {
    instance.appConfig = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(FeedbackContactActivity instance) {
  }
}
