/*
 * Fills four fields of a PasswordActivity under Dagger's MembersInjector contract: preferences,
 * customer API, photo picker and analytics tracker. The constructor stores one Provider per
 * dependency. On every call, injectMembers asks each provider for an instance and passes it to a
 * static setter, which can also be called by itself.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.presentation.settings.PasswordActivity;

import app.prefs.AppPreferences;
import app.photo.PhotoPicker;
import plume.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordActivityInjector implements MembersInjector<PasswordActivity> {
  @Override
  public void injectMembers(PasswordActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
    injectHelper(instance, helperProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<CustomerApi> customerApiProvider;

  private final Provider<PhotoPicker> helperProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public PasswordActivityInjector(
      Provider<AppPreferences> preferencesProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<PhotoPicker> helperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.customerApiProvider = customerApiProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static void injectPreferences(
      PasswordActivity instance, AppPreferences preferences) {
    // The preferences go into the activity field named preferences2.
    instance.preferences2 = preferences;
  }

  public static void injectCustomerApi(PasswordActivity instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectHelper(PasswordActivity instance, PhotoPicker helper) {
    // The PhotoPicker, provided under the name helper, goes into the field photoPicker.
    instance.photoPicker = helper;
  }

  public static void injectAnalytics(PasswordActivity instance, AnalyticsTracker analytics) {
    // The AnalyticsTracker is stored in the field analyticsTracker.
    instance.analyticsTracker = analytics;
  }
}
