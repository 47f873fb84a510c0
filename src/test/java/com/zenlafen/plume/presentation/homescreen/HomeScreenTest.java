/*
 * Runs one sign-in end to end against a local CloudStandIn and checks where the app lands. First,
 * onboardAndSignIn seeds the CloudStandIn through the same CustomerApi the app uses: a session, a
 * claimed online gateway, a Wi-Fi network, completed onboarding and one joined device. It then
 * builds MainActivity, jumps from the splash to sign-in, fills both fields and taps next. The test
 * waits for navigation to leave sign-in, then checks both the graph destination and the fragment
 * actually hosted. The cloud field is shared with stopCloud, so the CloudStandIn is shut down
 * after each test even when setup fails partway.
 */
package com.zenlafen.plume.presentation.homescreen;

import static app.core.Screens.destination;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.form.events.FloatingEditText;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** The home screen of an account whose onboarding is complete, reached by signing in from the launcher's splash. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  /**
   * Assigned only inside onboardAndSignIn; it stays null if the test fails before that, which is
   * why stopCloud checks it.
   */
  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /** Onboarding as its screens finish it (gateway claimed and online, Wi-Fi made, checkpoint set), then sign-in from the splash. */
  private MainActivity onboardAndSignIn() throws Exception {
    // Every request below goes to the CloudStandIn, so it is started before the component and API
    // are fetched.
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    CustomerApi api = component.customerApi.get();
    StandInHost.signedIn(cloud);
    AppPreferences prefs = component.preferences.get();
    // The ids are read after signedIn so that the requests below address the session it set up.
    String user = prefs.getUserId();
    String location = prefs.getLocationId();
    StandInHost.claimedOnline(cloud, "GW0001");
    // blockingFirst and blockingGet make each request finish before the next step, so the whole
    // onboarded state exists before the activity starts.
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    api.updateOnboardingStatus(user, location,
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    cloud.deviceJoins("GW0001", "02:11:22:33:44:55", "Ann's phone", "phone", null);

    // The launcher's splash ends that session; the user signs in on the sign-in screen.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idling the main looper runs the splash's pending work before the navigation call below.
    shadowOf(Looper.getMainLooper()).idle();
    // Uses the graph action directly instead of waiting for the splash's buttons to appear.
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText("ann@example.com");
    ((FloatingEditText) activity.findViewById(R.id.passwordEditText)).getEditText().setText("secret123");
    // Next is enabled asynchronously once both fields validate, so it is polled rather than
    // checked once.
    waitFor(() -> activity.findViewById(R.id.nextButton).isEnabled());
    activity.findViewById(R.id.nextButton).performClick();
    // Returned without waiting for the sign-in result; the caller waits for the destination
    // itself.
    return activity;
  }

  @Test
  public void anOnboardedAccountSignsInToTheHomeScreen() throws Exception {
    MainActivity activity = onboardAndSignIn();
    // Waiting for any destination other than sign-in means a wrong route fails the assertion below
    // instead of timing out.
    waitFor(() -> destination(activity) != R.id.signInFragment);

    // A completed onboarding goes to the home screen, whatever else the summary says.
    assertEquals(R.id.homeScreenFragment, destination(activity));
    // Checks the fragment that the nav host's child manager shows, not only the graph destination
    // id.
    assertEquals(HomeScreenFragment.class, activity.getSupportFragmentManager()
        .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment().getClass());
  }
}
