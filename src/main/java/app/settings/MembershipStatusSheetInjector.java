/*
 * Sets the four injectable fields of a MembershipStatusSheet under Dagger's MembersInjector
 * contract. Each Provider passed to the constructor is queried once per injectMembers call. The
 * result is written by a static setter, which can also be used on its own. The sheet reads the
 * repository, API and settings when it builds its presenter in onCreateView, so these fields must
 * be set before that point.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembershipStatusSheetInjector implements MembersInjector<MembershipStatusSheet>
{
  @Override
  public void injectMembers(MembershipStatusSheet instance) {
    // The order is repository, API, session, settings; none of the setters depends on another.
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
    injectSession(instance, sessionProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<CustomerApi> customerApiProvider;

  private final Provider<AppPreferences> sessionProvider;

  private final Provider<DefaultFeatureConfig> settingsProvider;

  public MembershipStatusSheetInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerApi> customerApiProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<DefaultFeatureConfig> settingsProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerApiProvider = customerApiProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static void injectCustomerRepository(
      MembershipStatusSheet instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectCustomerApi(MembershipStatusSheet instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectSession(MembershipStatusSheet instance, AppPreferences session) {
    // The session supplies the current location id and the user id used for deletion.
    instance.session = session;
  }

  public static void injectSettings(
      MembershipStatusSheet instance, DefaultFeatureConfig settings) {
    instance.settings = settings;
  }
}
