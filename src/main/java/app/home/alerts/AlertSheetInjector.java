/*
 * Assigns the alert sheet's dependencies one field at a time through static methods, leaving
 * injectMembers with no work.
 */
package app.home.alerts;

import com.zenlafen.plume.presentation.view.AlertSheet;

import plume.analytics.AnalyticsTracker;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class AlertSheetInjector implements MembersInjector<AlertSheet> {
  public static void injectFeatureFlags(AlertSheet sheet, DefaultFeatureConfig featureFlags) {
    sheet.featureFlags = featureFlags;
  }

  public static void injectAnalyticsTracker(AlertSheet sheet, AnalyticsTracker analyticsTracker) {
    // The tracker is stored in the sheet's imageLoader field.
    sheet.imageLoader = analyticsTracker;
  }

  public static void injectAppPreferences(AlertSheet sheet, AppPreferences appPreferences) {
    // Preferences land in the sessionStore field.
    sheet.sessionStore = appPreferences;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(AlertSheet instance) {
  }
}
