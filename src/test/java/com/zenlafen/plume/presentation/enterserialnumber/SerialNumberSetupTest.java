package com.zenlafen.plume.presentation.enterserialnumber;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import app.core.StandInHost;
import app.form.events.FloatingEditText;
import app.prefs.AppPreferences;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.NodeClaimRequest;
import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudStandIn;

/** Set up from the splash with a gateway's QR code or serial number, passwordless name and email, and the legacy verify-email screen. */
@RunWith(RobolectricTestRunner.class)
public class SerialNumberSetupTest {
  private static final String SERIAL = "SN00000042";
  private CloudStandIn cloud;

  @Before
  public void startCloud() throws Exception {
    cloud = StandInHost.start();
  }

  @After
  public void stopCloud() throws Exception {
    RxJavaPlugins.reset();
    cloud.shutdown();
  }

  private static <T> T until(Supplier<T> value) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    waitFor(() -> {
      result.set(value.get());
      return result.get() != null;
    });
    return result.get();
  }

  /** The next screen that the activity starts (the camera permission request, left unanswered, is skipped). */
  private static Intent started(Activity from) throws Exception {
    return until(() -> {
      Intent next = shadowOf(from).getNextStartedActivity();
      while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
      return next;
    });
  }

  private static void type(Activity activity, int id, String text) {
    ((FloatingEditText) activity.findViewById(id)).getEditText().setText(text);
  }

  /** Types a serial number and sends it with the keyboard's Done, once the screen has read the text. */
  private static void submitSerial(EnterSerialNumberActivity serial, String text) throws Exception {
    type(serial, R.id.esn_edit, text);
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) serial.findViewById(R.id.esn_edit)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
  }

  @Test
  public void aProvisionedGatewaysQrCodeLeadsThroughNameEmailAndVerifyToMain() throws Exception {
    TestScheduler clock = new TestScheduler();
    cloud.provisionNode(SERIAL);

    // The splash's Set up button opens its terms; accepting them starts the serial number screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    until(() -> main.findViewById(R.id.launchActionsLayout).getVisibility() == View.VISIBLE ? true : null);
    main.findViewById(R.id.setupButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    WebView terms = main.findViewById(R.id.webPage);
    shadowOf(terms).getWebViewClient().onPageFinished(terms, shadowOf(terms).getLastLoadedUrl());
    main.findViewById(R.id.acceptButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = started(main);
    assertEquals(EnterSerialNumberActivity.class.getName(), intent.getComponent().getClassName());

    // The camera reads the gateway's QR code. The screen reads its own text 100 ms later; with that
    // clock held, the lookup answers first, and the name and email screen still gets the serial.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    EnterSerialNumberActivity serial = Robolectric.buildActivity(EnterSerialNumberActivity.class, intent).setup().get();
    serial.barcodeCallback.barcodeResult(new BarcodeResult(new Result(SERIAL, null, null, BarcodeFormat.QR_CODE), null));
    intent = started(serial);
    RxJavaPlugins.setComputationSchedulerHandler(null);
    assertNotNull(intent);
    assertEquals(EnterNameEmailActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(SERIAL, intent.getStringExtra("ATTR_NODE_ID"));

    // The provider's customer has no address yet: name and email are asked for, then the mail goes out.
    EnterNameEmailActivity nameEmail = Robolectric.buildActivity(EnterNameEmailActivity.class, intent).setup().get();
    type(nameEmail, R.id.vye_name_edit, "Cleo Park");
    type(nameEmail, R.id.vye_email_edit, "cleo@example.com");
    shadowOf(Looper.getMainLooper()).idle();
    nameEmail.findViewById(R.id.vye_button).performClick();
    intent = started(nameEmail);
    assertNotNull(intent);
    assertEquals(VerifyEmailActivity.class.getName(), intent.getComponent().getClassName());

    // The legacy verify screen polls until the mail's link is followed, then opens the main screen.
    intent = verifiedToMain(intent, "cleo@example.com");

    assertNotNull(intent);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertNotNull(StandInHost.component().preferences.get().getAuthToken());
  }

  /** From the verify screen's start, polls until it opens the main screen once the mail's link is followed. */
  private Intent verifiedToMain(Intent intent, String email) throws Exception {
    VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, intent).setup().get();
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    cloud.verifyEmail(email);
    return started(verify);
  }

  @Test
  public void theSplashsSignInSendsAPasswordlessMailAndTheLinkOpensMain() throws Exception {
    StandInHost.verifiedAccount(cloud);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    until(() -> main.findViewById(R.id.launchActionsLayout).getVisibility() == View.VISIBLE ? true : null);
    main.findViewById(R.id.signInButton).performClick();
    Intent intent = started(main);
    assertEquals(EnterNameEmailActivity.class.getName(), intent.getComponent().getClassName());

    // Signing in asks only for the address.
    EnterNameEmailActivity nameEmail = Robolectric.buildActivity(EnterNameEmailActivity.class, intent).setup().get();
    assertEquals(View.GONE, nameEmail.findViewById(R.id.vye_name_edit).getVisibility());
    type(nameEmail, R.id.vye_email_edit, StandInHost.EMAIL);
    shadowOf(Looper.getMainLooper()).idle();
    nameEmail.findViewById(R.id.vye_button).performClick();
    intent = started(nameEmail);
    assertEquals(VerifyEmailActivity.class.getName(), intent.getComponent().getClassName());

    intent = verifiedToMain(intent, StandInHost.EMAIL);
    assertNotNull(intent);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void turningThePhoneOnTheVerifyScreenKeepsTheSignInAndTheLinkStillOpensMain() throws Exception {
    StandInHost.verifiedAccount(cloud);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    until(() -> main.findViewById(R.id.launchActionsLayout).getVisibility() == View.VISIBLE ? true : null);
    main.findViewById(R.id.signInButton).performClick();
    EnterNameEmailActivity nameEmail = Robolectric.buildActivity(EnterNameEmailActivity.class, started(main)).setup().get();
    type(nameEmail, R.id.vye_email_edit, StandInHost.EMAIL);
    shadowOf(Looper.getMainLooper()).idle();
    nameEmail.findViewById(R.id.vye_button).performClick();
    Intent intent = started(nameEmail);

    // The rotation recreates the verify screen; the new one still holds the mail's sign-in.
    ActivityController<VerifyEmailActivity> verify = Robolectric.buildActivity(VerifyEmailActivity.class, intent).setup();
    verify.recreate();
    assertNotNull(StandInHost.component().preferences.get().getPollingAccessToken());
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    cloud.verifyEmail(StandInHost.EMAIL);
    intent = started(verify.get());
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertNotNull(StandInHost.component().preferences.get().getAuthToken());
  }

  @Test
  public void anUnknownSerialShowsTheServicesMessageAndAVerifiedOwnersSerialGoesToSignIn() throws Exception {
    StandInHost.signedIn(cloud);
    AppPreferences prefs = StandInHost.component().preferences.get();
    StandInHost.component().customerApi.get().claimNode(prefs.getUserId(), prefs.getLocationId(),
        new NodeClaimRequest("GW00000001", null, null, null, null, null, null, false))
        .blockingGet();
    EnterSerialNumberActivity serial = Robolectric.buildActivity(EnterSerialNumberActivity.class).setup().get();
    serial.findViewById(R.id.esn_qr_to_esn_btn).performClick();

    submitSerial(serial, "XX99999999");
    CharSequence error = until(() -> ((FloatingEditText) serial.findViewById(R.id.esn_edit)).getError());
    assertEquals("Node not found or not claimed", String.valueOf(error));

    // Typed in lower case, the serial is sent in upper case; its owner is verified, so it is a sign-in.
    submitSerial(serial, "gw00000001");
    Intent intent = started(serial);
    assertEquals(EnterNameEmailActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("GW00000001", intent.getStringExtra("ATTR_NODE_ID"));
    EnterNameEmailActivity nameEmail = Robolectric.buildActivity(EnterNameEmailActivity.class, intent).setup().get();
    assertEquals(EnterNameEmailActivity.EnterNameEmailMode.SIGNIN, nameEmail.mode);
  }
}
