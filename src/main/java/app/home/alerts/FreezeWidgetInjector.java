/*
 * Fills the freeze widget's preferences, feature flag and customer repository fields through
 * static setters; injectMembers does nothing itself.
 */
package app.home.alerts;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.view.FreezeWidget;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FreezeWidgetInjector implements MembersInjector<FreezeWidget> {
  public static void injectAppPreferences(FreezeWidget widget, AppPreferences appPreferences) {
    // Preferences are stored in the upgradeChecker field.
    widget.upgradeChecker = appPreferences;
  }

  public static void injectFeatureFlags(FreezeWidget widget, DefaultFeatureConfig featureFlags) {
    // Feature flags go into the featureSwitch field.
    widget.featureSwitch = featureFlags;
  }

  public static void injectCustomerRepository(FreezeWidget widget, CustomerRepository repository) {
    widget.customerRepository = repository;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(FreezeWidget instance) {
  }
}
