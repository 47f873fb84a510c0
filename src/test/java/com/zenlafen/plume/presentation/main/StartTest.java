/*
 * Checks the first screen MainActivity shows under the real application. Without a session and
 * without any CloudStandIn, the splash should stay and reveal its carousel and both buttons. With
 * a signed-in session on a CloudStandIn, the app leaves the splash by the route the API gives, and
 * a new account lands on the cables screen. text reads a view's label.
 */
package com.zenlafen.plume.presentation.main;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.vodafone.superwifi.R;

import app.core.StandInHost;
import app.di.AppComponentImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** The launcher through the real application: the first screen that a new user sees. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void withNoTokenTheSplashShowsItsCarouselAndBothButtons() throws Exception {
    // No CloudStandIn is started and nobody is signed in, so the splash has no token to act on.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    View actions = activity.findViewById(R.id.launchActionsLayout);
    // The actions appear only after the splash's animations, so they are awaited with a 100 ms
    // duration passed in.
    waitFor(() -> actions.getVisibility() == View.VISIBLE, Duration.ofMillis(100));

    assertEquals(View.VISIBLE, actions.getVisibility());
    assertEquals(R.id.splashScreenFragment,
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId());
    ViewPager carousel = activity.findViewById(R.id.launchScreenViewPager);
    assertEquals(View.VISIBLE, carousel.getVisibility());
    assertEquals(5, carousel.getAdapter().getCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.setupButton).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());
    assertEquals(activity.getString(R.string.set_up), text(activity, R.id.setupButton));
    assertEquals(activity.getString(R.string.sign_in), text(activity, R.id.signInButton));
  }

  @Test
  public void withATokenItAsksTheApiForTheHomeFacadeAndRoutesByIt() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      AppComponentImpl component = StandInHost.component();
      // Signed in before the activity is built, so the splash finds a token and asks the API.
      StandInHost.signedIn(cloud);

      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // Only leaving the splash is awaited; the assertion then names the expected target, so a
      // wrong route fails clearly.
      waitFor(() -> Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId() != R.id.splashScreenFragment);
      int destination = Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId();

      // A new account has no Wi-Fi network yet, so the home facade sends it to the cables.
      assertEquals(R.id.connectCablesFragment, destination);
      // The cables screen shows its three steps' titles and a Done button with its word.
      for (int card : new int[] {R.id.restartModemStepCard, R.id.connectPodToModemCard, R.id.plugPodIntoPowerCard}) {
        // Only checks that each step title is non-empty, without fixing its wording.
        assertFalse(((TextView) activity.findViewById(card).findViewById(R.id.action_title_text)).getText().toString().isEmpty());
      }
      assertEquals(activity.getString(R.string.done), text(activity, R.id.doneButton));
    } finally {
      cloud.shutdown();
    }
  }

  private static String text(MainActivity activity, int id) {
    // The cast throws if the view is not a TextView.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
