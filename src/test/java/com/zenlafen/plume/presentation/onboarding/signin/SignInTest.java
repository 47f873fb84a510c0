/*
 * Signs in through MainActivity's form against a CloudStandIn that startCloud() prepares with a
 * verified account, then checks the screen and stored token that a right or a wrong password leads
 * to. signIn(email, password) opens the form from the splash through the graph's action, types
 * both fields and clicks next, idling the main looper after each step. dialog() finds a dialog
 * shown by the current screen by its tag.
 */
package com.zenlafen.plume.presentation.onboarding.signin;

import static app.core.Screens.destination;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.form.events.FloatingEditText;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Sign in with email and password, from the launcher's splash, through the real component and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  private CloudStandIn cloud;

  @Before
  public void startCloud() throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    // Every test signs in against this one account; only the password a test types decides the
    // outcome.
    StandInHost.verifiedAccount(cloud);
  }

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  private MainActivity signIn(String email, String password) {
    // The launcher shows the splash; the graph's own action opens the sign-in screen from it.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    // Checked before typing, so a navigation that never reached the form fails here rather than in
    // a later wait.
    assertEquals(R.id.signInFragment, destination(activity));
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText(email);
    ((FloatingEditText) activity.findViewById(R.id.passwordEditText)).getEditText().setText(password);
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Returns null when no fragment with the tag is attached, which lets waitFor poll it until the
   * dialog appears.
   */
  private static Fragment dialog(FragmentActivity activity, String tag) {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
    Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
    // The primary screen's parent manager is the nav host's child manager, which is where the
    // tagged dialogs are looked for.
    return screen.getParentFragmentManager().findFragmentByTag(tag);
  }

  @Test
  public void rightPasswordStoresTheTokenAndANewAccountGoesToTheCables() throws Exception {
    MainActivity activity = signIn("ann@example.com", "secret123");
    // Waits for the first destination other than the sign-in form.
    waitFor(() -> destination(activity) != R.id.signInFragment);

    assertEquals(R.id.connectCablesFragment, destination(activity));
    // A token in the preferences shows the sign-in stored its session.
    assertNotNull(StandInHost.component().preferences.get().getAuthToken());
  }

  @Test
  public void wrongPasswordShowsTheIncorrectPasswordDialog() throws Exception {
    MainActivity activity = signIn("ann@example.com", "wrong-one");
    waitFor(() -> dialog(activity, "incorrectPasswordDialog") != null);

    assertNotNull(dialog(activity, "incorrectPasswordDialog"));
    // The rejected password keeps the user on the form.
    assertEquals(R.id.signInFragment, destination(activity));
  }
}
