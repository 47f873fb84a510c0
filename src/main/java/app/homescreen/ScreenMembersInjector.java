/*
 * Fills the dependency fields of a HomeScreenPresenter from five Dagger providers. injectMembers
 * asks each provider for a value and passes it to a static setter that writes one field directly
 * on the presenter, so each field must be accessible from this class. The fields are set one after
 * another in a fixed order, and no presenter method is called. They are therefore all ready only
 * once injectMembers returns.
 */
package app.homescreen;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.core.SessionManager;

import app.core.notification.pubnub.PubNubClient;

import app.config.DefaultFeatureConfig;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<HomeScreenPresenter> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<AppPreferences> appPrefsProvider;

  private final Provider<PubNubClient> pubNubProvider;

  private final Provider<DefaultFeatureConfig> partnerPrefsProvider;

  private final Provider<SessionManager> userManagerProvider;

  public ScreenMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<AppPreferences> appPrefsProvider, Provider<PubNubClient> pubNubProvider,
      Provider<DefaultFeatureConfig> partnerPrefsProvider,
      Provider<SessionManager> userManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.pubNubProvider = pubNubProvider;
    this.partnerPrefsProvider = partnerPrefsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Every get() runs on each injection, so injecting two presenters asks each provider twice.
   */
  @Override
  public void injectMembers(HomeScreenPresenter instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectAppPreferences(instance, appPrefsProvider.get());
    injectConnectionStore(instance, pubNubProvider.get());
    injectNavigationHelper(instance, partnerPrefsProvider.get());
    injectAnalyticsTracker(instance, userManagerProvider.get());
  }

  /**
   * The setters are static, so callers can assign a field without building the injector from
   * providers.
   */
  public static void injectCustomerRepository(HomeScreenPresenter instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectAppPreferences(HomeScreenPresenter instance,
      AppPreferences appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectConnectionStore(HomeScreenPresenter instance,
      PubNubClient pubNub) {
    instance.pubNub = pubNub;
  }

  public static void injectNavigationHelper(HomeScreenPresenter instance,
      DefaultFeatureConfig partnerPrefs) {
    instance.partnerPrefs = partnerPrefs;
  }

  public static void injectAnalyticsTracker(HomeScreenPresenter instance,
      SessionManager userManager) {
    instance.userManager = userManager;
  }
}
