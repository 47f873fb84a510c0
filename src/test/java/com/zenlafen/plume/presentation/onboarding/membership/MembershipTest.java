package com.zenlafen.plume.presentation.onboarding.membership;

import static app.core.Screens.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.core.Waits;
import app.di.AppComponentImpl;
import app.form.events.FloatingEditText;
import app.membership.found.MembershipFoundFragment;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;

/** Membership during onboarding: the detect-gateway card, the search, the purchase page and the membership found sheet. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /**
   * Unlike the hardware test's helper, this one does not idle afterwards, so callers wait with
   * Waits for anything they need from the new screen.
   */
  private static void waitFor(FragmentActivity activity, int target) throws Exception {
    Waits.waitFor(() -> destination(activity) == target);
    assertEquals(target, destination(activity));
  }

  @Test
  public void mustPurchaseOpensThePurchasePageAndAMembershipLeadsOnToWifiSetup() throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    StandInHost.verifiedAccount(cloud);
    // Clearing the session means the sign-in form below is what creates it.
    component.getSessionManager().clearSession();
    Application application = RuntimeEnvironment.getApplication();
    // Location permissions, high-accuracy mode and Bluetooth are switched on, so the detect screen
    // can run without asking for them.
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    Settings.Secure.putInt(application.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

    // Sign in from the launcher's splash; a new account goes to the cables.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText(StandInHost.EMAIL);
    ((FloatingEditText) activity.findViewById(R.id.passwordEditText)).getEditText().setText(StandInHost.PASSWORD);
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    waitFor(activity, R.id.connectCablesFragment);

    // The gateway is claimed and online; the location must still purchase a membership.
    AppPreferences prefs = component.preferences.get();
    // Claimed and online before Done, and no subscription is set, so detection stops at the
    // membership card.
    StandInHost.claimedOnline(cloud, "GW0001");
    activity.findViewById(R.id.doneButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    waitFor(activity, R.id.detectGatewayFragment);
    TextView title = activity.findViewById(R.id.popupDynamicCardTitleText);
    Waits.waitFor(() -> title.getText().toString().equals(activity.getString(R.string.membership_not_found)));
    assertEquals(activity.getString(R.string.membership_not_found), title.getText().toString());

    // Its buy button searches; the search keeps polling while the purchase is due, and buying opens the purchase page.
    activity.findViewById(R.id.popupDynamicCardPrimaryButton).performClick();
    waitFor(activity, R.id.searchForMembershipFragment);
    // About a second of idling (20 rounds of 50 ms) with no subscription. The assert after it
    // shows that the search stays put rather than moving on.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(R.id.searchForMembershipFragment, destination(activity));
    activity.findViewById(R.id.buyMembership).performClick();
    waitFor(activity, R.id.purchaseMembershipFragment);

    // The purchase completes at the service: the page's poll finds the membership and its sheet goes on.
    cloud.setSubscription(prefs.getLocationId(), "membership");
    // The sheet is a dialog fragment added with its class name as its tag, so it is looked up by
    // that tag rather than by destination.
    Waits.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MembershipFoundFragment.class.getName()) != null);
    DialogFragment found = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MembershipFoundFragment.class.getName());
    assertNotNull(found);
    assertEquals(activity.getString(R.string.onboarding_continue_setup),
        ((TextView) found.requireView().findViewById(R.id.button_continue_setup)).getText().toString());
    found.requireView().findViewById(R.id.button_continue_setup).performClick();
    // Continue returns to detection, which now finds the membership and moves on to Wi-Fi setup.
    waitFor(activity, R.id.detectGatewayFragment);
    waitFor(activity, R.id.wifiSetupFragment);
  }
}
