/*
 * Dagger members injector that fills the three public @Inject fields of BlockedRequestsFragment.
 * Each injectMembers call takes one value from each provider, in the order repository,
 * preferences, feature config, and writes it straight into the instance. The static helpers each
 * set a single field and need no injector instance, which is why the target fields are public.
 */
package app.onboarding.ui;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BlockedRequestsFragmentMembersInjector implements MembersInjector<BlockedRequestsFragment> {
  /**
   * There is one provider per injected field. Whether get() returns a new or a shared object
   * depends on the scope of the binding.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<AppPreferences> analyticsProvider;

  private final Provider<DefaultFeatureConfig> userSettingsProvider;

  public BlockedRequestsFragmentMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> analyticsProvider, Provider<DefaultFeatureConfig> userSettingsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public void injectMembers(final BlockedRequestsFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectCustomerRepository(BlockedRequestsFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAnalytics(BlockedRequestsFragment instance, AppPreferences analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSettings(BlockedRequestsFragment instance, DefaultFeatureConfig userSettings) {
    instance.userSettings = userSettings;
  }
}
