/*
 * Dagger members injector for FeedbackActivity. Two static methods each fill one field:
 * injectPresenter puts a DefaultFeatureConfig into user, and injectSettings puts AppPreferences
 * into appConfig. The two can run in either order.
 */
package app.settings;

import com.zenlafen.plume.presentation.settings.FeedbackActivity;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FeedbackMembersInjector implements MembersInjector<FeedbackActivity> {
  public static void injectPresenter(FeedbackActivity instance, DefaultFeatureConfig presenter) {
    instance.user = presenter;
  }

  public static void injectSettings(FeedbackActivity instance, AppPreferences settings) {
    instance.appConfig = settings;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(FeedbackActivity instance) {
  }
}
