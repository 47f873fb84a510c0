package com.zenlafen.plume.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.SignUpRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.modelDup.User;

import app.core.LoginResult;
import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/**
 * Signs up, logs in and reads the home facade through the app's own component (its OkHttp
 * clients, Retrofit, SessionManager and CustomerRepository) against the cloud stand-in over HTTPS.
 * The debug settings point the app at the stand-in before the component builds its clients.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRepositoryStandInTest {

  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  @Test
  public void signUpLogInAndReadHomeFacade() throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    assertEquals(cloud.url(), component.retrofit.get().baseUrl().toString());

    // Sign-up as the password screen sends it, then the link of the verification mail.
    User user = component.customerApi.get()
        .createUser(new SignUpRequest("ann@example.com", "Ann Lee", "secret123")).blockingGet();
    assertEquals("Ann Lee", user.name);
    cloud.verifyEmail("ann@example.com");

    // Login as the login screen does it: the token and ids are stored in the app's preferences.
    LoginResult login = component.getSessionManager().loginStream("ann@example.com", "secret123").blockingGet();
    AppPreferences prefs = component.preferences.get();
    assertNotNull(prefs.getAuthToken());
    assertEquals(user.id, prefs.getUserId());
    assertEquals(cloud.locationIds("ann@example.com").get(0), prefs.getLocationId());
    assertNotNull(login.homeFacade.summary);

    HomeFacade facade = component.customerRepository.get()
        .getHomeFacade(HomeFacade.SUMMARY, HomeFacade.WIFI_NETWORK).subscribeOn(Schedulers.io()).blockingFirst();
    // This account has no claimed gateway and no Wi-Fi network, hence disconnected and not
    // provisioned.
    assertEquals(SummaryResponse.ConnectionState.DISCONNECTED, facade.summary.gatewayConnectionState);
    assertFalse(facade.summary.wifiNetworkProvisioned);
  }
}
