/*
 * Writes the session preferences and the customer API into a NetworkModeActivity under Dagger's
 * MembersInjector contract. The constructor keeps one Provider per field. On every injection,
 * injectMembers calls each provider's get and passes the result to a static setter, which may also
 * be used on its own.
 */
package app.settings;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.presentation.settings.NetworkModeActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkModeActivityInjector implements MembersInjector<NetworkModeActivity>
{
  @Override
  public void injectMembers(NetworkModeActivity instance) {
    // The session is set before the API.
    injectSession(instance, sessionProvider.get());
    injectCustomerApi(instance, customerApiProvider.get());
  }

  private final Provider<AppPreferences> sessionProvider;

  private final Provider<CustomerApi> customerApiProvider;

  public NetworkModeActivityInjector(
      Provider<AppPreferences> sessionProvider, Provider<CustomerApi> customerApiProvider) {
    this.sessionProvider = sessionProvider;
    this.customerApiProvider = customerApiProvider;
  }

  public static void injectSession(NetworkModeActivity instance, AppPreferences session) {
    instance.session = session;
  }

  public static void injectCustomerApi(NetworkModeActivity instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }
}
