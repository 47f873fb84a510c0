/*
 * Drives account creation from the splash against a CloudStandIn that is started before each test
 * and shut down after it. First, nameAndEmail navigates from the splash to the terms by graph
 * action and fakes page-finished on the web view's client so that accept appears. It accepts,
 * fills name and email and taps next, then returns without waiting; each test checks where the
 * flow went. Covered are the path to the cables, the validation errors, an email already
 * registered, and a refused resend. The error and strength helpers read a field's error and the
 * meter.
 */
package com.zenlafen.plume.presentation.onboarding;

import static app.core.Screens.destination;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.core.AppNavDirections;
import app.core.StandInHost;
import app.form.events.FloatingEditText;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType;
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;

/** Create an account from the splash: terms, name and email, password, verify email, then the cables. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {
  /**
   * Always set by startCloud before a test runs, so stopCloud needs no null check.
   */
  private CloudStandIn cloud;

  @Before
  public void startCloud() throws Exception {
    cloud = StandInHost.start();
  }

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  /** The launcher's splash, then its graph action to the terms, accepted, then name and email typed and sent. */
  private MainActivity nameAndEmail(String name, String email) throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_termsAndConditionsFragment);
    shadowOf(Looper.getMainLooper()).idle();
    // The actions show once the page has loaded, as the web view reports it.
    assertFalse(activity.findViewById(R.id.acceptButton).isShown());
    WebView page = activity.findViewById(R.id.webView);
    // The web view under test loads nothing, so calling its client's onPageFinished with the last
    // URL stands in for the load ending.
    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    assertTrue(activity.findViewById(R.id.acceptButton).isShown());
    assertEquals(activity.getString(R.string.onboarding_accept_terms),
        ((TextView) activity.findViewById(R.id.acceptButton)).getText().toString());
    activity.findViewById(R.id.acceptButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.nameAndEmail, destination(activity));
    ((FloatingEditText) activity.findViewById(R.id.fullNameValidateEditText)).getEditText().setText(name);
    ((FloatingEditText) activity.findViewById(R.id.emailValidateEditText)).getEditText().setText(email);
    // Next enables only once both fields hold text; the request it sends is not awaited here.
    waitFor(() -> activity.findViewById(R.id.nextButton).isEnabled());
    activity.findViewById(R.id.nextButton).performClick();
    return activity;
  }

  @Test
  public void aNewAccountIsMadeVerifiedAndGoesToTheCables() throws Exception {
    MainActivity activity = nameAndEmail("Bob Stone", "bob@example.com");
    waitFor(() -> destination(activity) == R.id.passwordFragment);
    assertEquals(R.id.passwordFragment, destination(activity));

    PasswordStrengthEditText password = activity.findViewById(R.id.passwordEditText);
    password.getPasswordEditText().getEditText().setText("bobsecret1");
    // The idle lets validation enable next before it is tapped.
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    waitFor(() -> destination(activity) == R.id.verifyEmailFragment);
    assertEquals(R.id.verifyEmailFragment, destination(activity));

    // Until the mail's link is followed the screen keeps polling; then it signs in and goes on.
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.verifyEmailFragment, destination(activity));
    // After this, the screen's next poll finds the address verified, signs in and moves on.
    cloud.verifyEmail("bob@example.com");
    waitFor(() -> destination(activity) == R.id.connectCablesFragment);

    assertEquals(R.id.connectCablesFragment, destination(activity));
    // A stored auth token shows the flow actually signed in.
    assertNotNull(StandInHost.component().preferences.get().getAuthToken());
  }

  private static String error(FragmentActivity activity, int id) {
    CharSequence error = ((FloatingEditText) activity.findViewById(id)).getError();
    // Returns null when the field shows no error, so assertEquals can compare it directly.
    return error == null ? null : error.toString();
  }

  /**
   * Tapping next runs validation, so both the meter and the field error are current when read.
   */
  private static String strength(FragmentActivity activity, String password) {
    PasswordStrengthEditText field = activity.findViewById(R.id.passwordEditText);
    field.getPasswordEditText().getEditText().setText(password);
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ((TextView) activity.findViewById(R.id.pwd_edit_stength_indicator)).getText().toString();
  }

  @Test
  public void nameEmailAndPasswordRulesHoldTheFormBack() throws Exception {
    // A name of one word is refused, then an address without a domain, before any request.
    MainActivity activity = nameAndEmail("Bob", "bob@example.com");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.register_name_error), error(activity, R.id.fullNameValidateEditText));
    ((FloatingEditText) activity.findViewById(R.id.fullNameValidateEditText)).getEditText().setText("Bob Stone");
    ((FloatingEditText) activity.findViewById(R.id.emailValidateEditText)).getEditText().setText("bob@");
    activity.findViewById(R.id.nextButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.invalid_email_address), error(activity, R.id.emailValidateEditText));
    assertEquals(R.id.nameAndEmail, destination(activity));

    ((FloatingEditText) activity.findViewById(R.id.emailValidateEditText)).getEditText().setText("bob@example.com");
    activity.findViewById(R.id.nextButton).performClick();
    waitFor(() -> destination(activity) == R.id.passwordFragment);
    assertEquals(R.id.passwordFragment, destination(activity));

    // The account password needs six characters, then ASCII only; the meter counts character classes.
    assertEquals(activity.getString(R.string.weak_pwd_strength), strength(activity, "abc12"));
    assertEquals(activity.getString(R.string.six_characters_minimum, 6), error(activity, R.id.pwd_edit_text_input));
    assertEquals(activity.getString(R.string.medium_pwd_strength), strength(activity, "abcdé1A"));
    assertEquals(activity.getString(R.string.ascii_only_password), error(activity, R.id.pwd_edit_text_input));
    assertEquals(activity.getString(R.string.strong_pwd_strength), strength(activity, "aB1!é"));
    // None of the three passwords passes, so the form never leaves the password screen.
    assertEquals(R.id.passwordFragment, destination(activity));
  }

  @Test
  public void anEmailInUseOffersSignInWithThatEmail() throws Exception {
    // Registers the shared address as a verified account first, so the name and email step finds
    // it in use.
    StandInHost.verifiedAccount(cloud);
    MainActivity activity = nameAndEmail("Ann Lee", StandInHost.EMAIL);
    // The dialog is added to the activity's manager under this tag once the request answers.
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("emailRegisteredDialog") != null);
    Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("emailRegisteredDialog");
    assertNotNull(dialog);

    dialog.getView().findViewById(R.id.blurredDialogPositiveButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(R.id.signInFragment, destination(activity));
    // The sign-in screen arrives with the rejected address already filled in.
    assertEquals(StandInHost.EMAIL,
        ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().getText().toString());
  }

  @Test
  public void aResendTheServiceRefusesIsNotShownAsSent() throws Exception {
    // The service knows no account for this address, so it answers the resend with an error.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // No account is created; the screen is reached directly with SIGN_UP for an address the
    // CloudStandIn does not know.
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment)
        .navigate(AppNavDirections.signInToVerifyEmailAction("gone@example.com", null, VerifyEmailType.SIGN_UP));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.verifyEmailFragment, destination(activity));

    // Cleared so that the only started activity seen afterwards is the restart caused by the
    // resend.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    activity.findViewById(R.id.resendEmailButton).performClick();
    // The refusal signs out and restarts the app at its launcher.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

    // The button keeps its resend label instead of showing the email as sent.
    assertEquals(activity.getString(R.string.resend_verivification_link),
        ((TextView) activity.findViewById(R.id.resendEmailButton)).getText().toString());
  }
}
