package com.zenlafen.plume.presentation.onboarding;

import static app.core.Screens.destination;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.core.Waits;
import app.di.AppComponentImpl;
import app.form.events.FloatingEditText;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.setUp.ModemHelpActivity;
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;

import app.ble.PodScanner;
import app.firmware.update.list.FirmwarePresenter;
import app.firmware.update.list.FirmwareUpdateView;
import app.form.validation.SsidValidator;
import app.gateway.online.GatewayOnlinePresenter;
import app.gateway.online.GatewayOnlineView;
import app.onboarding.detect.DetectGatewayPresenter;
import app.onboarding.detect.DetectGatewayView;

import com.zenlafen.plume.network.model.FirmwareInfo;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.NodeFwInfo;
import com.zenlafen.plume.presentation.view.WifiPasswordEditText;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.cloud.CloudStandIn;

/** Onboarding the hardware: cables, detecting and claiming the gateway over Bluetooth, Wi-Fi, pods, firmware, exit. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingHardwareTest {
  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /**
   * Each round sleeps 50 ms so background threads can post their results, then runs what is queued
   * on the main looper; a single idle could miss work posted after it returns.
   */
  private static void idle(int rounds) throws Exception {
    for (int i = 0; i < rounds; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Waits for the navigation destination, asserts it so the test fails here with both ids if the
   * wait ends without reaching it, then idles twice so the new fragment's views exist before the
   * caller looks them up.
   */
  private static void waitFor(FragmentActivity activity, int target) throws Exception {
    Waits.waitFor(() -> destination(activity) == target);
    assertEquals(target, destination(activity));
    idle(2);
  }

  /** Location permission and service on, Bluetooth on, as the detect screen asks for them. */
  private static BluetoothAdapter radioOn() {
    // Covers the checks the detect screen makes before scanning: both location permissions, the
    // location service in high-accuracy mode, and an enabled adapter, which is returned for
    // advertise.
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    Settings.Secure.putInt(application.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    shadowOf(adapter).setEnabled(true);
    return adapter;
  }

  /** Bluetooth delivers scan results on a thread of its own. */
  private static void advertise(BluetoothAdapter adapter, ScanRecord... records) throws Exception {
    // A result sent before the app has registered a scan callback would reach no one, so this
    // waits for at least one callback first.
    Waits.waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    for (ScanRecord record : records) {
      // Every record seems to come from the same device address with an RSSI of -50, which the
      // scanner test reads back from the found pod.
      ScanResult seen = new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), record, -50, 0L);
      // The callback list is copied so a callback that stops or restarts scanning during delivery
      // cannot alter the list being walked.
      for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
        // Each delivery runs on a new thread that is joined at once, so results arrive off the
        // main thread yet one at a time and in the order given.
        Thread binder = new Thread(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen));
        binder.start();
        binder.join();
      }
    }
  }

  /** An advertisement with one 16-bit service UUID and maker data (company 0x024d) of the given size, the serial at 4..15. */
  static ScanRecord advertisement(int service, int size, String serial) {
    // The maker data is size bytes, zero unless set; byte 2 is 0x0c, which the scanner test reads
    // back as the first power byte, and the serial starts at index 4.
    byte[] data = new byte[size];
    data[2] = 0x0c;
    byte[] s = serial.getBytes(StandardCharsets.UTF_8);
    // Copies at most size - 4 bytes so a long serial stays inside the buffer; with size 23,
    // "SP0000000001" fills 4..15, while "SP42" fills 4..7 and leaves 8..15 as NUL padding.
    System.arraycopy(s, 0, data, 4, Math.min(s.length, size - 4));
    // The record is two advertising structures of length, type and payload: 4 bytes listing one
    // 16-bit service, then 4 header bytes and the maker data, so 8 + size bytes; for size 23 that
    // is 31.
    byte[] full = new byte[8 + size];
    // Length 3 covers type 0x03 and the service UUID low byte first (0xfe71 becomes 0x71, 0xfe);
    // size + 3 covers type 0xff, company 0x024d low byte first, and the size data bytes that
    // follow this head.
    byte[] head = {3, 0x03, (byte) service, (byte) (service >> 8), (byte) (size + 3), (byte) 0xff, 0x4d, 0x02};
    System.arraycopy(head, 0, full, 0, head.length);
    System.arraycopy(data, 0, full, head.length, size);
    // ScanRecord.parseFromBytes is hidden from the public SDK, so it is called by reflection to
    // turn the bytes into the record a real scan would give.
    return ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, full));
  }

  /** The firmware screen's subtitle (a loading skeleton stands in its place until the first status). */
  private static String progress(FragmentActivity activity) {
    // The subtitle is looked up inside the header; while the skeleton shows no such view exists,
    // so this returns null and the waits keep polling.
    TextView subtitle = activity.findViewById(R.id.firmwareUpdateHeader).findViewById(R.id.subHeaderTextView);
    return subtitle == null ? null : subtitle.getText().toString();
  }

  /** Every button that the screen shows has a word on it. */
  private static void buttonsShowWords(View view) {
    // An invisible view is skipped with all its children, so hidden buttons need no text; visible
    // buttons at any depth are checked.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof Button) assertTrue(((Button) view).getText().length() > 0);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttonsShowWords(((ViewGroup) view).getChildAt(i));
    }
  }

  private static void enterWifi(FragmentActivity activity, String ssid, String password) throws Exception {
    ((ValidateEditText) activity.findViewById(R.id.wifiNameValidateEditText)).getEditText().setText(ssid);
    ((PasswordStrengthEditText) activity.findViewById(R.id.passwordValidateEditText)).getPasswordEditText().setText(password);
    // The idle lets the text changes be processed before Next is clicked.
    idle(2);
    activity.findViewById(R.id.nextButton).performClick();
  }

  /** Signs in from the launcher's splash; a new account goes to the cables. */
  private static MainActivity signInToTheCables() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Jumps from the splash to sign-in through the graph's action rather than the splash's
    // buttons.
    Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.action_splashScreenFragment_to_signInFragment);
    shadowOf(Looper.getMainLooper()).idle();
    ((FloatingEditText) activity.findViewById(R.id.emailEditText)).getEditText().setText(StandInHost.EMAIL);
    ((FloatingEditText) activity.findViewById(R.id.passwordEditText)).getEditText().setText(StandInHost.PASSWORD);
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.nextButton).performClick();
    waitFor(activity, R.id.connectCablesFragment);
    return activity;
  }

  @Test
  public void aNewAccountSetsUpItsGatewayAndReachesHome() throws Exception {
    // The account is registered as verified, then the app's session is cleared so the app itself
    // must sign in from the splash.
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    StandInHost.verifiedAccount(cloud);
    component.getSessionManager().clearSession();
    Application application = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter = radioOn();

    MainActivity activity = signInToTheCables();
    // This location has its membership at the service.
    AppPreferences prefs = component.preferences.get();
    // The location id is known only after sign-in, so the subscription can be set only here.
    cloud.setSubscription(prefs.getLocationId(), "membership");
    View screen = activity.findViewById(R.id.my_nav_host_fragment);
    buttonsShowWords(screen);
    // Each of the three step cards must show a title.
    for (int card : new int[] {R.id.restartModemStepCard, R.id.connectPodToModemCard, R.id.plugPodIntoPowerCard}) {
      assertTrue(((TextView) activity.findViewById(card).findViewById(R.id.action_title_text)).getText().length() > 0);
    }
    assertTrue(((Button) activity.findViewById(R.id.backButton)).getText().length() > 0);

    // Modem help opens from its step card and comes back.
    activity.findViewById(R.id.restartModemStepCard).performClick();
    waitFor(activity, R.id.restartModemFragment);
    buttonsShowWords(screen);
    assertTrue(((TextView) activity.findViewById(R.id.restartModemTitle)).getText().length() > 0);
    activity.findViewById(R.id.needHelp).performClick();
    // The help link starts ModemHelpActivity as its own activity, taken from the shadow's started
    // queue; it is built and closed to check it sets up, and the dismiss button then returns to
    // the cables.
    android.content.Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(ModemHelpActivity.class.getName(), help.getComponent().getClassName());
    Robolectric.buildActivity(ModemHelpActivity.class, help).setup().close();
    activity.findViewById(R.id.dismissButton).performClick();
    waitFor(activity, R.id.connectCablesFragment);

    // Detecting: the gateway advertises over Bluetooth and the app claims it.
    activity.findViewById(R.id.doneButton).performClick();
    waitFor(activity, R.id.detectGatewayFragment);
    buttonsShowWords(screen);
    // A pod advertising the 0xfe71 service with 23 bytes of maker data holding its serial;
    // detecting and claiming it move the flow on to Wi-Fi setup.
    advertise(adapter, advertisement(0xfe71, 23, "SP0000000001"));
    waitFor(activity, R.id.wifiSetupFragment);
    buttonsShowWords(screen);

    // Wi-Fi setup: a name that a network nearby already uses shows its card; the location's network
    // (made earlier) is updated with the new name.
    android.net.wifi.ScanResult nearby = new android.net.wifi.ScanResult();
    nearby.SSID = "Neighbours";
    // The shadow Wi-Fi manager reports "Neighbours" as a network in range for the name check.
    shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(nearby));
    // A network already stored for the location, so finishing Wi-Fi setup updates it;
    // blockingFirst waits until it exists.
    component.customerApi.get().createWifiNetwork(prefs.getUserId(), prefs.getLocationId(),
        new WifiNetworkRequest("Old name", "oldpass123")).blockingFirst();
    enterWifi(activity, "Neighbours", "wifipass123");
    TextView cardTitle = activity.findViewById(R.id.dynamicDialogCard).findViewById(R.id.popupDynamicCardTitleText);
    // The card can appear after the click returns, so its title is polled.
    Waits.waitFor(() -> activity.getString(R.string.wifi_already_exists_title).equals(cardTitle.getText().toString()));
    assertEquals(activity.getString(R.string.wifi_already_exists_title), cardTitle.getText().toString());
    enterWifi(activity, "Ann's Wi-Fi", "wifipass123");

    // The gateway is not online yet: its wait counts down from the claim until it is, then the summary of pods follows.
    waitFor(activity, R.id.gateWayOnlineFragment);
    TextView wait = activity.findViewById(R.id.instructionsTextView);
    // The plural for two minutes, which the wait shows just after the claim.
    String twoMinutes = activity.getResources().getQuantityString(R.plurals.gateway_online_minutes_left, 2, 2);
    Waits.waitFor(() -> twoMinutes.equals(wait.getText().toString()));
    assertEquals(twoMinutes, wait.getText().toString());
    // Reporting the pod online ends the wait.
    cloud.podOnline("SP0000000001", null);
    waitFor(activity, R.id.addMoreWifiFragment);
    assertEquals("Ann's Wi-Fi", component.customerApi.get().getWifiNetwork(prefs.getUserId(), prefs.getLocationId()).blockingGet().wifiNetwork.ssid);
    activity.findViewById(R.id.doneButton).performClick();
    waitFor(activity, R.id.membershipFragment);

    // Exit: a new firmware is out, so the update runs first; once the gateway has it, onboarding ends at home.
    cloud.releaseFirmware("2.0.0");
    activity.findViewById(R.id.doneButton).performClick();
    waitFor(activity, R.id.downloadUpdateFragment);
    // Next starts the update once the screen has found it recommended.
    TextView header = activity.findViewById(R.id.headerTextView);
    Waits.waitFor(() -> activity.getString(R.string.downloading_updates).equals(header.getText().toString()));
    activity.findViewById(R.id.btnNext).performClick();
    waitFor(activity, R.id.updatingPodsFragment);
    String updating = activity.getString(R.string.x_of_y_updated, 0, 1);
    Waits.waitFor(() -> updating.equals(progress(activity)));
    assertEquals(updating, progress(activity));
    cloud.firmwareUpdated("SP0000000001");
    String done = activity.getString(R.string.all_pods_updated);
    Waits.waitFor(() -> done.equals(progress(activity)));
    assertEquals(done, progress(activity));
    activity.findViewById(R.id.nextButton).performClick();
    waitFor(activity, R.id.homeScreenFragment);
  }

  @Test
  public void withNoUpdateDueAFailedFinishKeepsTheUpdateScreenWithNextOn() throws Exception {
    // Same account set-up as the first test, but Wi-Fi setup is skipped by navigating straight to
    // the update screen.
    cloud = StandInHost.start();
    StandInHost.verifiedAccount(cloud);
    StandInHost.component().getSessionManager().clearSession();
    MainActivity activity = signInToTheCables();

    // No home Wi-Fi is stored (its setup is skipped), so joining it at the end of onboarding fails.
    Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.downloadUpdateFragment);
    waitFor(activity, R.id.downloadUpdateFragment);
    View next = activity.findViewById(R.id.btnNext);
    Waits.waitFor(next::isEnabled);
    next.performClick();
    // Waits for either outcome, so the assertions below tell a move away from the screen apart
    // from Next coming back on after the failure.
    Waits.waitFor(() -> next.isEnabled() || destination(activity) != R.id.downloadUpdateFragment);
    assertEquals(R.id.downloadUpdateFragment, destination(activity));
    assertTrue(next.isEnabled());
  }

  @Test
  public void theScannerKeepsPodAdvertisementsAndReadsTheirSerial() throws Exception {
    // No cloud runs here: only the radio is set up and the scanner is subscribed from the
    // component directly.
    BluetoothAdapter adapter = radioOn();
    TestObserver<PodScanner.BleResult> found = StandInHost.component().bleController.get().findPods().test();

    // Another service's advertisement, a pod's with maker data a byte short, then a pod's with its serial NUL-padded.
    advertise(adapter, advertisement(0x180f, 23, "SP0000000002"), advertisement(0xfe71, 22, "SP0000000003"),
        advertisement(0xfe71, 23, "SP42"));
    // awaitCount returns after the first value; the 200 ms sleep leaves time for the other records
    // to come through if the scanner kept them, so the count of 1 means both were dropped.
    found.awaitCount(1);
    Thread.sleep(200);

    found.assertNoErrors();
    assertEquals(1, found.valueCount());
    PodScanner.BleResult.PodFound pod = (PodScanner.BleResult.PodFound) found.values().get(0);
    // The NUL padding after "SP42" is not part of the id.
    assertEquals("SP42", pod.getPodId());
    assertEquals(-50, pod.getRssi());
    // The power bytes are maker-data bytes 2 and 3: the builder's 0x0c and a zero.
    assertArrayEquals(new byte[] {0x0c, 0}, pod.getPodScanBleData().getPower());
    found.dispose();
  }

  @Test
  public void aWifiNameFitsIn32BytesAndAPasswordIn63Characters() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // validate returns null for a valid name and the too-long message otherwise; the limit counts
    // UTF-8 bytes, not characters.
    SsidValidator name = new SsidValidator(activity);
    // 32 ASCII characters make 32 bytes, the most accepted.
    assertNull(name.validate("abcdefghijabcdefghijabcdefghij12"));
    // Ten euro signs take 3 UTF-8 bytes each, 30 bytes, so they pass.
    assertNull(name.validate("\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac"));
    // 33 ASCII characters make 33 bytes, one too many.
    assertEquals(activity.getString(R.string.wifi_name_too_long), name.validate("abcdefghijabcdefghijabcdefghij123"));
    // Eleven euro signs make 33 bytes and are refused, though they are far fewer characters than
    // the accepted 32-character name.
    assertEquals(activity.getString(R.string.wifi_name_too_long),
        name.validate("\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac"));

    WifiPasswordEditText password = new WifiPasswordEditText(activity);
    // 70 characters are typed; 63 come back, and that text raises no validation error.
    password.getEditText().setText("0123456789".repeat(7));
    assertEquals(63, password.getString().length());
    assertNull(password.getValidationError());
  }

  @Test
  public void theGatewayOnlineWaitCountsDownFromTheLatestClaim() throws Exception {
    AppComponentImpl component = StandInHost.component();
    Node gateway = new Node();
    gateway.id = "GW0001";
    // The gateway is claimed at 1,000,000 ms and the pod 60 s later; the countdown uses the pod's,
    // the later claim.
    gateway.claimedAt = new Date(1_000_000L);
    Node pod = new Node();
    pod.id = "SP0001";
    pod.claimedAt = new Date(1_060_000L);
    // The insert runs on the io scheduler and blockingAwait holds the test until both rows are
    // stored.
    Completable.fromAction(() -> component.appDatabase.get().nodeDao().insertAll(Arrays.asList(pod, gateway)))
        .subscribeOn(Schedulers.io()).blockingAwait();

    // 20 s after the latest claim the screen shows 2 minutes left, 90 s after it 1 minute, and at
    // 150 s the countdown is over and the wait message shows instead.
    assertEquals(Collections.singletonList("showTimeRemaining [2]"), countdown(component, 1_060_000L + 20_000L));
    assertEquals(Collections.singletonList("showTimeRemaining [1]"), countdown(component, 1_060_000L + 90_000L));
    assertEquals(Collections.singletonList("showWaitMessage null"), countdown(component, 1_060_000L + 150_000L));
  }

  /** The first things that the wait screen is told when it is now {@code now}. */
  private static List<String> countdown(AppComponentImpl component, long now) throws Exception {
    // Synchronized because the presenter may report from a background thread while the test polls
    // the list.
    List<String> calls = Collections.synchronizedList(new ArrayList<>());
    // The recorder answers getClaimedTimeMillis with now, so the remaining time is worked out at
    // that fixed moment.
    GatewayOnlinePresenter presenter = new GatewayOnlinePresenter(recorder(GatewayOnlineView.class, calls, now));
    component.inject(presenter);
    presenter.startClaimTimeCountdown();
    Waits.waitFor(() -> !calls.isEmpty());
    // Disposing stops the countdown so it adds no more calls and does not outlive the test.
    presenter.disposeAll();
    return calls;
  }

  @Test
  public void aFirmwareUpdateEndsOnlyInItsFinalStates() {
    List<String> calls = new ArrayList<>();
    FirmwarePresenter presenter = new FirmwarePresenter(recorder(FirmwareUpdateView.class, calls, 0L));
    // Four states count as running and four as ended; any other state must be neither.
    EnumSet<NodeFwInfo.State> running = EnumSet.of(NodeFwInfo.State.DOWNLOADING, NodeFwInfo.State.UPDATING,
        NodeFwInfo.State.AWAITING_REBOOT, NodeFwInfo.State.REBOOTING);
    EnumSet<NodeFwInfo.State> ended = EnumSet.of(NodeFwInfo.State.UPDATED, NodeFwInfo.State.COMPLETED,
        NodeFwInfo.State.FAILED, NodeFwInfo.State.SKIPPED);
    // Every state of the enum is tried, so each one is checked against both sets.
    for (NodeFwInfo.State state : NodeFwInfo.State.values()) {
      FirmwareInfo info = new FirmwareInfo();
      info.summaryState = state;
      calls.clear();
      presenter.onFwInfoReceived(info);
      // An ended state must make the presenter call setLoading(true); the state's name labels a
      // failing assertion.
      assertEquals(state.name(), ended.contains(state), calls.contains("setLoading [true]"));
      assertEquals(state.name(), running.contains(state), presenter.isInProgress(info));
    }
  }

  @Test
  public void detectingShowsStillLookingWhenNoPodIsFoundAndTheClaimedCardForAnotherOwnersPod() throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    StandInHost.signedIn(cloud);
    BluetoothAdapter adapter = radioOn();
    cloud.provisionNode("SP0000000009");

    // Nothing answers until the wait for pods runs out.
    List<String> calls = Collections.synchronizedList(new ArrayList<>());
    // The subclass turns every timer into one second, whatever delay is asked for, so the wait for
    // pods runs out quickly.
    DetectGatewayPresenter presenter = new DetectGatewayPresenter(recorder(DetectGatewayView.class, calls, 0L)) {
      @Override
      public Observable<Long> timerAfter(long delay) {
        return Observable.timer(1, TimeUnit.SECONDS);
      }
    };
    component.inject(presenter);
    presenter.startDetection();
    Waits.waitFor(() -> calls.contains("showStillLooking null"));
    assertTrue(calls.toString(), calls.contains("showStillLooking null"));

    // A pod that another account owns shows who must release it.
    advertise(adapter, advertisement(0xfe71, 23, "SP0000000009"));
    // The expected call follows the recorder's format: method name, a space, then the arguments as
    // Arrays.toString writes them.
    String claimed = "showPartnerDetails [SP0000000009, " + component.partnerPrefs.get().getPartnerBrandName() + "]";
    Waits.waitFor(() -> calls.contains(claimed));
    assertTrue(calls.toString(), calls.contains(claimed));
    // Ends scanning and timers so nothing reaches the recorder after the test.
    presenter.stopDetection();
  }

  /** A screen that records what its presenter tells it; it says the time is {@code now}. */
  @SuppressWarnings("unchecked")
  private static <V> V recorder(Class<V> screen, List<String> calls, long now) {
    // Every call on the proxy lands here; the few view methods whose answers the presenters read
    // get fixed replies, and every other method is recorded.
    return (V) Proxy.newProxyInstance(screen.getClassLoader(), new Class<?>[] {screen}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "getClaimedTimeMillis": return now;
        case "isViewActive": return true;
        // Never emits nor completes, so no connection change interrupts the presenter.
        case "observeConnectionStatus": return Observable.never();
        // Object's methods also pass through the proxy; answering them by identity keeps the proxy
        // usable in collections and readable in messages, without recording them as calls.
        case "hashCode": return System.identityHashCode(proxy);
        case "equals": return proxy == args[0];
        case "toString": return screen.getSimpleName();
        default:
          // A call with no arguments has args null and is recorded as "name null"; otherwise as
          // "name [a, b]", as in "showTimeRemaining [2]".
          calls.add(method.getName() + " " + (args == null ? "null" : Arrays.toString(args)));
          return null;
      }
    });
  }
}
