/*
 * Drives the protection screens under Robolectric against a cloud that StandInHost starts before
 * each test and shuts down after it. Each test creates what it needs through CustomerApi: the
 * Wi-Fi network, and where needed a claimed online gateway, a joined device and a person. It then
 * builds each activity from the Intent its starter recorded on a plain caller Activity and taps
 * the views and menus a user would. Results are read back from the cloud or the customer
 * repository. The static overview() helper is public so other tests can reuse the opened overview
 * screen, and save() repeats the switch-then-Done step for the person and device screens.
 */
package com.zenlafen.plume.presentation.protect;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity;

import app.core.ResourceIds;
import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Security: the overview turns online protection on for the location; persons and devices keep their own. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
  /**
   * Set in signIn and shut down in stopCloud, so each test starts with a new cloud.
   */
  private CloudStandIn cloud;
  private AppComponentImpl component;
  /**
   * Every API call in these tests is addressed with this session's user and location ids.
   */
  private AppPreferences session;

  @Before
  public void signIn() throws Exception {
    cloud = StandInHost.start();
    component = StandInHost.component();
    StandInHost.signedIn(cloud);
    // Read after signedIn, so its ids belong to the session just set up.
    session = component.preferences.get();
  }

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  @Test
  public void overviewOpensOnlineProtectionAndTurnsItOnForTheLocation() throws Exception {
    // blockingFirst waits for the create to finish, so the network exists before the overview
    // loads.
    component.customerApi.get().createWifiNetwork(session.getUserId(), session.getLocationId(),
        new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();

    ManageLocationSecurityActivity overview = overview();

    // The row click starts the online protection screen asynchronously. waitFor polls until the
    // start is recorded, and peek leaves the Intent in place for the get on the next line.
    overview.findViewById(R.id.onlineProtectionViewGroup).performClick();
    waitFor(() -> shadowOf(overview).peekNextStartedActivity() != null);
    Intent next = shadowOf(overview).getNextStartedActivity();
    // The started Intent is not run by itself, so it is built into a PrivaNorActivity by hand;
    // setup takes it through create, start and resume.
    PrivaNorActivity protection = Robolectric.buildActivity(PrivaNorActivity.class, next).setup().get();
    // Idling the main looper runs the work posted during setup, so the views show the loaded
    // policy before the tap.
    shadowOf(Looper.getMainLooper()).idle();
    protection.findViewById(R.id.enableLayout).performClick();
    // hasChanges turning true shows the toggle registered before Done is pressed.
    waitFor(() -> protection.hasChanges);
    Toolbar toolbar = protection.findViewById(R.id.toolbar);
    // Done is triggered through the toolbar menu, the same path a user tap takes.
    toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0);
    shadowOf(Looper.getMainLooper()).idle();
    // For this location-level change, Done first shows the dialog fragment tagged changePolicy,
    // and its positive button confirms.
    DialogFragment overwrite = (DialogFragment) protection.getSupportFragmentManager().findFragmentByTag("changePolicy");
    overwrite.getDialog().findViewById(ResourceIds.blurredDialogPositiveButton).performClick();
    // Waiting for the screen to finish before reading the repository, so the read below comes
    // after the save.
    waitFor(protection::isFinishing);
    assertTrue(protection.isFinishing());
    // The location's own policy now has secureAndProtect on.
    assertTrue(component.customerRepository.get().getLocationSecurity().blockingGet().secureAndProtect);
  }

  /** The security overview from its starter, once its online protection row shows the location's status: disabled. */
  public static ManageLocationSecurityActivity overview() throws InterruptedException {
    // A bare Activity acts as the caller, so the Launcher's start is only recorded on its shadow
    // and read back on the next line.
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    ManageLocationSecurityActivity.Launcher.start(caller);
    ManageLocationSecurityActivity overview = Robolectric.buildActivity(ManageLocationSecurityActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    // Looking up statusView inside the online protection row ties the id to that row.
    TextView status = overview.findViewById(R.id.onlineProtectionViewGroup).findViewById(R.id.statusView);
    // Empty text means the location's policy has not arrived yet; the wait ends as soon as any
    // status is shown.
    waitFor(() -> status.getText().length() > 0);
    // A new location starts with protection disabled, and callers of this helper rely on that
    // starting state.
    assertEquals(overview.getString(R.string.disabled), status.getText().toString());
    return overview;
  }

  /** Lee Home online with Sam's tablet joined, and Sam as a person holding the given devices; Sam's id. */
  private String samAndTheTablet(List<String> assignedDevices) {
    CustomerApi api = component.customerApi.get();
    // Claims GW0001 online first; the deviceJoins call below names the same gateway.
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(session.getUserId(), session.getLocationId(), new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();
    // The tablet's MAC is the id that the device screens and getDeviceSecurityPolicy use later.
    cloud.deviceJoins("GW0001", "aa:bb:cc:00:00:02", "Sam's tablet", "tablet", null);
    Person sam = new Person();
    sam.nickname = "Sam";
    // A null list leaves the person with no devices. The limit-access test passes the tablet's MAC
    // instead, so that the tablet belongs to the person.
    sam.assignedDevices = assignedDevices;
    // blockingGet waits for the cloud to assign the person's id, which the screens and the final
    // reads need.
    return api.createPerson(session.getUserId(), session.getLocationId(), sam).blockingGet().id;
  }

  @Test
  public void personAndDeviceProtectionsAreSavedOnTheirOwnPolicies() throws Exception {
    CustomerApi api = component.customerApi.get();
    String samId = samAndTheTablet(null);
    // The location policy is passed to both screens as their starting values.
    SecurityPolicy policy = component.customerRepository.get().getLocationSecurity().blockingGet();
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();

    // Starting with MelneVoType.PERSON and the person's id makes this screen save on the person's
    // policy, as the assertions below check.
    PrivaNorActivity.start(caller, samId, policy, MelneVoType.PERSON, PrivaNorActivity.ProtectionOption.SECURE_PROTECT);
    // getNextStartedActivity takes each recorded Intent off the caller, so the second start reads
    // its own Intent.
    save(shadowOf(caller).getNextStartedActivity(), R.id.secureSwitch);
    PrivaNorActivity.start(caller, "aa:bb:cc:00:00:02", policy, MelneVoType.DEVICE, PrivaNorActivity.ProtectionOption.BLOCK_ADS);
    save(shadowOf(caller).getNextStartedActivity(), R.id.adBlockSwitch);

    // Each switch landed on its own target: the person has secureAndProtect and the device has ad
    // blocking.
    assertTrue(api.getPersonDetails(session.getUserId(), session.getLocationId(), samId).blockingGet().securityPolicy.secureAndProtect);
    assertTrue(component.customerRepository.get().getDeviceSecurityPolicy("aa:bb:cc:00:00:02").blockingGet().securityPolicy.getAdBlocking());
    // The location policy is read again after both saves instead of reusing the one passed in, and
    // both settings are still off.
    SecurityPolicy location = component.customerRepository.get().getLocationSecurity().blockingGet();
    assertFalse(location.secureAndProtect);
    assertFalse(location.getAdBlocking());
  }

  @Test
  public void privacyModeSwitchTurnsPrivateModeOnForTheWifi() throws Exception {
    component.customerApi.get().createWifiNetwork(session.getUserId(), session.getLocationId(),
        new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();
    // Built without a starter Intent, unlike overview(), and without checking the initial status.
    ManageLocationSecurityActivity overview = Robolectric.buildActivity(ManageLocationSecurityActivity.class).setup().get();
    TextView status = overview.findViewById(R.id.onlineProtectionViewGroup).findViewById(R.id.statusView);
    // Waits for the status text, so the policy and network have loaded before the switch is
    // touched.
    waitFor(() -> status.getText().length() > 0);

    // The click goes to the inner switchWiew view of the privacy mode row. The row's title changes
    // only once the change has gone through, hence the wait on the title.
    overview.findViewById(R.id.privacyModeSwitch).findViewById(R.id.switchWiew).performClick();
    TextView title = overview.findViewById(R.id.privacyModeSwitch).findViewById(R.id.titleView);
    waitFor(() -> title.getText().toString().equals(overview.getString(R.string.privacy_mode_on)));
    assertEquals(overview.getString(R.string.privacy_mode_on), title.getText().toString());
    // privateMode is read from the Wi-Fi network, not from the security policy.
    assertTrue(component.customerRepository.get().getWifiNetwork().blockingGet().wifiNetwork.privateMode);
    // In privacy mode the protection rows show the privacy-mode state, greyed out; the policy stays as it was.
    assertFalse(overview.findViewById(R.id.onlineProtectionViewGroup).isEnabled());
    assertFalse(overview.findViewById(R.id.adBlockingViewGroup).isEnabled());
    assertFalse(component.customerRepository.get().getLocationSecurity().blockingGet().secureAndProtect);
  }

  /** On a person's device, limit content access asks to apply the change, then saves it on the person. */
  @Test
  public void limitAccessOfAPersonsDeviceIsSavedOnThePersonOnceConfirmed() throws Exception {
    CustomerApi api = component.customerApi.get();
    // The tablet's MAC is passed as the person's assigned device, so the device's details belong
    // to the person.
    String samId = samAndTheTablet(Collections.singletonList("aa:bb:cc:00:00:02"));
    // What the home screen stores before a device's details open.
    component.customerRepository.get().getHomeFacade("persons", "devices", "forceGraph").subscribeOn(Schedulers.io()).blockingFirst();

    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    DeviceDetailsActivity.startForMac(caller, "aa:bb:cc:00:00:02");
    // Robolectric does not launch the started Intent, so it is built into DeviceDetailsActivity by
    // hand.
    DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // The row answers taps once the device's policy has arrived.
    Intent[] started = new Intent[1];
    // The one-element array lets the lambda keep the Intent it found. Each poll clicks the row
    // again and takes one recorded Intent, keeping it only when it is for LimitAccessActivity.
    waitFor(() -> {
      details.findViewById(R.id.limitAccessViewGroup).performClick();
      Intent next = shadowOf(details).getNextStartedActivity();
      if (next != null && next.getComponent().getClassName().equals(LimitAccessActivity.class.getName())) started[0] = next;
      return started[0] != null;
    });
    LimitAccessActivity limit = Robolectric.buildActivity(LimitAccessActivity.class, started[0]).setup().get();
    // Idles so the screen's setup work has run before an option is tapped.
    shadowOf(Looper.getMainLooper()).idle();
    // kidViewGroup selects the option checked below as SecurityOption.KIDS.
    limit.findViewById(R.id.kidViewGroup).performClick();
    ((Toolbar) limit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_done, 0);
    shadowOf(Looper.getMainLooper()).idle();
    // Done first opens the fragment tagged Apply change, and the positive button of its
    // AlertDialog confirms.
    DialogFragment apply = (DialogFragment) limit.getSupportFragmentManager().findFragmentByTag("Apply change");
    ((AlertDialog) apply.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(limit::isFinishing);

    assertTrue(limit.isFinishing());
    // The option is read back from the person's details fetched from the cloud.
    assertEquals(SecurityPolicy.SecurityOption.KIDS,
        api.getPersonDetails(session.getUserId(), session.getLocationId(), samId).blockingGet().securityPolicy.getLimitAccessOption());
  }

  /** Turns the screen's switch and taps Done, which saves and closes it. */
  private static void save(Intent intent, int switchId) throws InterruptedException {
    PrivaNorActivity screen = Robolectric.buildActivity(PrivaNorActivity.class, intent).setup().get();
    // Idles before tapping, so the work posted during setup has run.
    shadowOf(Looper.getMainLooper()).idle();
    screen.findViewById(switchId).performClick();
    ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_done, 0);
    // Finishing marks the save as done, so callers can read the saved policies right after.
    waitFor(screen::isFinishing);
    assertTrue(screen.isFinishing());
  }
}
