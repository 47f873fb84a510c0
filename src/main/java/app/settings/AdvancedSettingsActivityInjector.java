/*
 * Fills the injectable fields of an AdvancedSettingsActivity under Dagger's MembersInjector
 * contract. The constructor stores one Provider per dependency. On each call, injectMembers asks
 * every provider for an instance and passes it to a static setter that writes the matching
 * activity field. Each static setter can also be called on its own to set a single field.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.presentation.settings.AdvancedSettingsActivity;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedSettingsActivityInjector
    implements MembersInjector<AdvancedSettingsActivity> {
  @Override
  public void injectMembers(AdvancedSettingsActivity instance) {
    // Providers are queried on every call, so whether instances are shared depends on the
    // providers; the order is session, feature config, then API.
    injectSession(instance, sessionProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
  }

  private final Provider<AppPreferences> sessionProvider;

  private final Provider<DefaultFeatureConfig> settingsProvider;

  private final Provider<CustomerApi> customerApiProvider;

  public AdvancedSettingsActivityInjector(
      Provider<AppPreferences> sessionProvider,
      Provider<DefaultFeatureConfig> settingsProvider,
      Provider<CustomerApi> customerApiProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.customerApiProvider = customerApiProvider;
  }

  public static void injectSession(AdvancedSettingsActivity instance, AppPreferences session) {
    instance.session = session;
  }

  public static void injectSettings(
      AdvancedSettingsActivity instance, DefaultFeatureConfig settings) {
    // The DefaultFeatureConfig goes into the activity field named featureFlags.
    instance.featureFlags = settings;
  }

  public static void injectCustomerApi(
      AdvancedSettingsActivity instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }
}
