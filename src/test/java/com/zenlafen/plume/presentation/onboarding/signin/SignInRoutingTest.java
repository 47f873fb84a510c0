/*
 * Drives MainActivity's sign-in form against a CloudStandIn that startCloud() starts for each
 * test, and checks which screen the navigation graph reaches afterwards. signIn() clears the
 * stored token, opens sign-in from the splash through the graph's own action, fills both fields
 * and clicks next. signInRoute() then waits for the screen to leave the form. All steps of a test
 * share one cloud, so account state made through the api, such as a Wi-Fi network or an onboarding
 * status, is what the next sign-in sees.
 */
package com.zenlafen.plume.presentation.onboarding.signin;

import static app.core.Screens.destination;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.form.events.FloatingEditText;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SignUpRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

/** Sign in from the splash: where the onboarding state sends an account, and an unverified address. */
@RunWith(RobolectricTestRunner.class)
public class SignInRoutingTest {
  /**
   * Set before every test; a test that shuts the cloud down itself sets this to null, so stopCloud
   * skips a second shutdown.
   */
  private CloudStandIn cloud;

  @Before
  public void startCloud() throws Exception {
    cloud = StandInHost.start();
  }

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  private MainActivity signIn() throws Exception {
    // Signed out, the launcher shows the splash rather than routing an earlier session.
    StandInHost.component().preferences.get().clearAuthToken();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The main looper is idled after each step so the fragment transactions and navigation it
    // queued have run before the next view lookup. No idle follows the click on next, so callers
    // wait for its effect themselves.
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText(StandInHost.EMAIL);
    ((FloatingEditText) activity.findViewById(R.id.passwordEditText)).getEditText().setText(StandInHost.PASSWORD);
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    return activity;
  }

  /** Signs in and returns where the screen went from the sign-in form. */
  private int signInRoute() throws Exception {
    MainActivity activity = signIn();
    // Each call builds a new MainActivity, so the route reflects the account's state on the cloud
    // at that moment. The first destination other than the sign-in form is taken as the result.
    waitFor(() -> destination(activity) != R.id.signInFragment);
    return destination(activity);
  }

  @Test
  public void anUnverifiedAddressIsOfferedTheMailAgainAndGoesToVerifyEmail() throws Exception {
    // The account is made through the api alone, so the sign-in that follows meets an address
    // nothing has verified.
    StandInHost.component().customerApi.get()
        .createUser(new SignUpRequest(StandInHost.EMAIL, "Ann Lee", StandInHost.PASSWORD)).blockingGet();
    MainActivity activity = signIn();
    // The screen is captured right after the click, while sign-in is still the primary navigation
    // fragment. Its dialog is then looked for by tag in that screen's parent manager.
    Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
    waitFor(() -> screen.getParentFragmentManager().findFragmentByTag("emailNotVerifiedDialog") != null);
    Fragment dialog = screen.getParentFragmentManager().findFragmentByTag("emailNotVerifiedDialog");
    assertNotNull(dialog);

    // Accepting the dialog is what moves the graph on to the verify-email screen.
    dialog.getView().findViewById(R.id.blurredDialogPositiveButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(R.id.verifyEmailFragment, destination(activity));
  }

  @Test
  public void anUnreachableServiceShowsTheNetworkDownMessage() throws Exception {
    // With the cloud down before sign-in, the request cannot reach it. Nulling the field keeps
    // stopCloud from shutting it down again.
    cloud.shutdown();
    cloud = null;
    MainActivity activity = signIn();
    waitFor(() -> ShadowToast.getLatestToast() != null);

    assertEquals(activity.getString(R.string.plume_network_down), ShadowToast.getTextOfLatestToast());
    // The failure leaves the user on the sign-in form.
    assertEquals(R.id.signInFragment, destination(activity));
  }

  @Test
  public void theOnboardingStateTheSummaryGivesPicksTheScreenInOrder() throws Exception {
    AppComponentImpl component = StandInHost.component();
    CustomerApi api = component.customerApi.get();
    // User and location are read from preferences only after signedIn has stored them.
    StandInHost.signedIn(cloud);
    AppPreferences prefs = component.preferences.get();
    String user = prefs.getUserId();
    String location = prefs.getLocationId();

    // Gateway online, no Wi-Fi network yet: the Wi-Fi setup.
    StandInHost.claimedOnline(cloud, "GW0001");
    // Each step keeps the state of the steps before it on the same account, so the expected screen
    // of every step depends on this order.
    assertEquals(R.id.wifiSetupFragment, signInRoute());

    // Wi-Fi made, pods not yet added: add pods.
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    assertEquals(R.id.addMoreWifiFragment, signInRoute());

    // Pods added (subscriptions on): the membership screen.
    api.updateOnboardingStatus(user, location,
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.PODS_ADDED)).blockingGet();
    assertEquals(R.id.membershipFragment, signInRoute());

    // Wi-Fi made but the gateway gone offline: wait for it to come back, ahead of the pods state.
    cloud.podOffline("GW0001");
    assertEquals(R.id.gateWayOnlineFragment, signInRoute());
  }
}
