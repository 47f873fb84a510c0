package com.zenlafen.plume.presentation.onboarding.resetPassword;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.form.events.FloatingEditText;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.SignUpRequest;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Reset password, opened from the sign-in screen's forgot-password link, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
  private CloudStandIn cloud;

  @Before
  public void startCloud() throws Exception {
    cloud = StandInHost.start();
    StandInHost.verifiedAccount(cloud);
  }

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  private MainActivity requestReset(String email) {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText(email);
    // Only the sign-in screen's email field is filled; send is clicked on the reset screen without
    // typing there, so the address has to carry over from sign-in.
    activity.findViewById(R.id.forgotPasswordTextView).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.resetPasswordFragment,
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId());
    activity.findViewById(R.id.sendResetLinkButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * The current screen is the nav host's primary navigation fragment, and the reset dialog is
   * found by its tag in that screen's parent fragment manager.
   */
  private static Fragment screen(FragmentActivity activity) {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void aVerifiedEmailGetsTheResetSentDialog() throws Exception {
    MainActivity activity = requestReset("ann@example.com");
    waitFor(() -> screen(activity).getParentFragmentManager().findFragmentByTag("reset_password") != null);

    assertNotNull(screen(activity).getParentFragmentManager().findFragmentByTag("reset_password"));
  }

  @Test
  public void anUnknownEmailShowsItsFieldMessage() throws Exception {
    MainActivity activity = requestReset("nobody@example.com");
    FloatingEditText field = activity.findViewById(R.id.emailValidateEditText);
    waitFor(() -> field.getError() != null);

    assertEquals(activity.getString(R.string.email_doesnt_exist_sign_up), String.valueOf(field.getError()));
  }

  @Test
  public void anUnverifiedEmailLeavesTheFormUsableAgain() throws Exception {
    // Created through the API only, so the account exists but is never verified; blockingGet waits
    // for it before the form is used.
    StandInHost.component().customerApi.get()
        .createUser(new SignUpRequest("bo@example.com", "Bo Lee", StandInHost.PASSWORD)).blockingGet();
    MainActivity activity = requestReset("bo@example.com");
    FloatingEditText field = activity.findViewById(R.id.emailValidateEditText);
    waitFor(() -> field.getError() != null);

    assertEquals(activity.getString(R.string.invalid_email_address), String.valueOf(field.getError()));
    // After the error, the field and the send button are both enabled again, so the address can be
    // corrected and sent.
    assertTrue(field.isEnabled());
    assertTrue(activity.findViewById(R.id.sendResetLinkButton).isEnabled());
  }
}
