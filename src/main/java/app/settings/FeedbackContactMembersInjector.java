package app.settings;

import com.zenlafen.plume.presentation.settings.FeedbackContactActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FeedbackContactMembersInjector implements MembersInjector<FeedbackContactActivity> {
  public static void injectSettings(FeedbackContactActivity instance, AppPreferences settings) {
    // Plain assignment of the preferences to the session field.
    instance.session = settings;
  }

}
