package com.zenlafen.plume.presentation.pod;

import static app.core.Screens.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Screens;
import app.core.StandInHost;
import app.core.Waits;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.ble.PlumeBleService;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.settings.PodSettingsFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import io.reactivex.schedulers.Schedulers;

import stubs.cloud.CloudStandIn;

/** Pods: a pod opened from the pod list is renamed with its LED locating, troubleshot for its alert, or removed; finding pods checks location, Bluetooth and permission first, then names the pod found close by. */
@RunWith(RobolectricTestRunner.class)
public class PodsTest {

  private CloudStandIn cloud;
  /**
   * api is set by openPod and by the finding test; user and location only by openPod.
   */
  private CustomerApi api;
  private String user;
  private String location;
  /** What the pod's row menu started for troubleshooting. */
  private Intent troubleshooting;
  /**
   * Closed in teardown before the cloud is shut down.
   */
  private final Screens screens = new Screens();

  @After
  public void stopCloud() throws Exception {
    screens.close();
    if (cloud != null) cloud.shutdown();
  }

  /**
   * An onboarded location with a gateway and a pod that a phone has joined and that has a
   * poor-health alert; the pod's details opened from the pod list.
   */
  private PodDetailsActivity openPod() throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    api = component.customerApi.get();
    // The launcher's splash ends any session; then the user signs in.
    ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = launcher.get();
    shadowOf(Looper.getMainLooper()).idle();
    // Signing in only after the idle keeps the splash from ending this session.
    StandInHost.signedIn(cloud);
    AppPreferences session = component.preferences.get();
    user = session.getUserId();
    location = session.getLocationId();
    // Both nodes are claimed and online, so the pod list shows two rows, which the wait below
    // counts.
    StandInHost.claimedOnline(cloud, "GW0001");
    StandInHost.claimedOnline(cloud, "POD0002");
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    // The phone joins through POD0002, and the alert is what makes troubleshooting offered for
    // that pod.
    cloud.deviceJoins("POD0002", "02:11:22:33:44:66", "Bea's phone", "phone", null);
    cloud.raiseAlert("POD0002");
    api.updateOnboardingStatus(user, location,
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();

    // The drawer's pods row, then the pod's row in the list.
    main.findViewById(R.id.pods).performClick();
    // Waits for the pods fragment and both rows; laidOut then runs before any view holder is
    // looked up, so the rows have holders.
    waitFor(() -> main.getCurrentFragment() instanceof PodSettingsFragment && list(main).getAdapter().getItemCount() == 2);
    RecyclerView list = laidOut(list(main));
    Intent details = null;
    // Row order is not assumed: rows are clicked in turn, at most two, until the started intent
    // carries POD0002 as its serial.
    for (int row = 0; row < 2 && (details == null || !"POD0002".equals(details.getStringExtra("EXTRA_POD_SERIAL"))); row++) {
      list.findViewHolderForAdapterPosition(row).itemView.performClick();
      details = shadowOf(main).getNextStartedActivity();
    }
    // The row menu that offers troubleshooting (the pod's, for its alert).
    for (int row = 0; row < 2 && troubleshooting == null; row++) {
      list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.overflow_ImageButton).performClick();
      PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
      MenuItem troubleshoot = menu.getMenu().findItem(R.id.troubleshoot);
      if (troubleshoot.isVisible()) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(troubleshoot);
        troubleshooting = shadowOf(main).getNextStartedActivity();
      }
    }
    // Pausing and stopping the launcher takes it off the foreground before the details screen
    // starts.
    launcher.pause().stop();
    // With the pod and the graph stored, the details show the stored pod, then the fetched one (which
    // ends a rename begun before it): wait for the fetched one, the one with its devices.
    CustomerRepository repository = component.customerRepository.get();
    // Both fetches run on io and block, so the graph and the pod are stored before the details
    // screen opens.
    repository.getForceGraph(CustomerRepository.CachePolicy.NETWORK_ONLY).subscribeOn(Schedulers.io()).blockingFirst();
    repository.getPodDetails("POD0002").subscribeOn(Schedulers.io()).blockingLast();
    PodDetailsActivity activity = Robolectric.buildActivity(PodDetailsActivity.class, details).setup().get();
    // The fetched pod is told from the stored one by its non-null devices.
    waitFor(() -> activity.node != null && activity.node.id.equals("POD0002") && activity.node.devices != null);
    return activity;
  }

  @Test
  public void aPodOpenedFromThePodListIsRenamedWithItsLedLocating() throws Exception {
    PodDetailsActivity activity = openPod();
    activity.podNameEditText.performClick();
    waitFor(() -> "locate".equals(cloud.ledMode("POD0002")));
    assertEquals("locate", cloud.ledMode("POD0002"));

    activity.podNameEditText.setText("Kitchen");
    // Done saves the nickname and returns the LED to normal; both are polled together as they may
    // land at different times.
    activity.podNameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Kitchen".equals(api.getPodDetails(user, location, "POD0002").blockingFirst().nickname)
        && "normal".equals(cloud.ledMode("POD0002")));
    assertEquals("Kitchen", api.getPodDetails(user, location, "POD0002").blockingFirst().nickname);
    assertEquals("normal", cloud.ledMode("POD0002"));
  }

  /** The pod's alert is troubleshot from its row in the pod list and from the alert card in its details. */
  @Test
  public void aPoorHealthPodIsTroubleshotFromItsListRowAndItsAlertCard() throws Exception {
    PodDetailsActivity activity = openPod();
    assertTroubleshooting(troubleshooting);

    // The alert badge's action view opens the sheet; the single alert gives one card.
    activity.alertSheet.alertBadge.getActionView().performClick();
    RecyclerView cards = activity.alertSheet.recyclerView;
    waitFor(() -> cards.getAdapter().getItemCount() == 1);
    // The card's primary button starts troubleshooting.
    laidOut(cards).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Button_primary).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTroubleshooting(shadowOf(activity).getNextStartedActivity());
  }

  /** The intent opens the pod's troubleshooting, whose title names the pod. */
  private void assertTroubleshooting(Intent intent) {
    assertEquals(PodTroubleshootingActivity.class.getName(), intent.getComponent().getClassName());
    PodTroubleshootingActivity screen = Robolectric.buildActivity(PodTroubleshootingActivity.class, intent).setup().get();
    // The expected title is built from the name the API reports, so it holds whatever the pod is
    // called.
    String name = api.getPodDetails(user, location, "POD0002").blockingFirst().getName();
    assertEquals(screen.getString(R.string.pod_has_weak_connection, name),
        ((TextView) screen.findViewById(R.id.TextView_title)).getText().toString());
  }

  /** The details list the phone connected through the pod; the pod is then removed. */
  @Test
  public void aPodIsRemovedFromItsDetailsAfterTheWarning() throws Exception {
    PodDetailsActivity activity = openPod();
    // Once the device list shows, the no-data view must be gone and the first device must be the
    // phone that joined.
    waitFor(() -> activity.devicesRecycler.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, activity.noDeviceDataView.getVisibility());
    assertEquals("Bea's phone", activity.devicesAdapter.getDeviceAt(0).getName());

    // The delete menu item shows a warning dialog found by its tag; tapping its delete text
    // confirms.
    shadowOf(activity).clickMenuItem(R.id.delete_pod);
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RESET_POD_WARNING_DIALOG");
    warning.getView().findViewById(R.id.TextView_deletePod).performClick();
    waitFor(activity::isFinishing);
    assertTrue(activity.isFinishing());
    // Fetching a removed pod fails, and onErrorReturnItem turns the failure into an empty Node
    // whose id is null.
    assertTrue(api.getPodDetails(user, location, "POD0002").onErrorReturnItem(new Node()).blockingFirst().id == null);
  }

  /** The naming screen then finds the pod advertised close by, and the pod is named from the suggestions. */
  @Test
  public void findingPodsChecksLocationThenBluetoothThenPermissionFirstThenNamesTheFoundPod() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    StandInHost.claimedOnline(cloud, "GW0001");
    StandInHost.claimedOnline(cloud, "POD0002");
    api = StandInHost.component().customerApi.get();
    AppPreferences session = StandInHost.component().preferences.get();
    Application app = RuntimeEnvironment.getApplication();
    // BLE is declared present so the find button goes on to its checks.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    // A bare activity serves as caller; launch starts the screen from it, and the shadow hands
    // over that intent.
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    WhichPodActivity.launch(caller);
    WhichPodActivity activity = Robolectric.buildActivity(WhichPodActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    View find = activity.findViewById(R.id.Button_labelPods);

    // Location service off: a permission dialog shows first.
    Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    find.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("NeedPermissionDialogFragment"));

    Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    // Location on but Bluetooth off: the screen starts the system request to enable Bluetooth.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    find.performClick();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    // Bluetooth on but no location permission: the permission dialog shows and no activity starts.
    find.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("location permission dialog"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Coarse location alone lets the naming screen open.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    find.performClick();
    Intent naming = shadowOf(activity).getNextStartedActivity();
    assertEquals(PodNamingActivity.class.getName(), naming.getComponent().getClassName());

    // The beams restart each other without end: frames come only as the clock moves.
    ShadowChoreographer.setPaused(true);
    PodNamingActivity looking = screens.launch(PodNamingActivity.class, naming);
    // The naming screen must hold POD0002 among its nodes before any scan result is given.
    waitFor(() -> looking.nodesById.containsKey("POD0002"));
    // A phone's window has the status bar's background view that the naming screen shares; Robolectric's has none.
    View statusBar = new View(looking);
    statusBar.setId(android.R.id.statusBarBackground);
    ((ViewGroup) looking.getWindow().getDecorView()).addView(statusBar);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // The result is queued on the shadow scanner at RSSI -42 before the service starts, so its
    // scan finds it.
    shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"), advertisement("POD0002"), -42, 0L));
    // The naming screen started PlumeBleService; the test builds that service from the started
    // intent and runs its start command, as Robolectric does not run started services by itself.
    Robolectric.buildService(PlumeBleService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    // A one-element array lets the lambda keep the intent it sees.
    Intent[] found = new Intent[1];
    waitFor(() -> (found[0] = shadowOf(looking).getNextStartedActivity()) != null);
    assertEquals(looking.getString(R.string.found_it), looking.titleText.getText().toString());

    NameThisPodActivity screen = screens.launch(NameThisPodActivity.class, found[0]);
    RecyclerView names = screen.suggestedList;
    waitFor(() -> names.findViewHolderForAdapterPosition(0) != null);
    // The first suggested name comes from the string array; tapping its row saves it as the pod's
    // nickname.
    String name = screen.getResources().getStringArray(R.array.ftu_pod_names)[0];
    names.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TextView_suggestedPodName).performClick();
    waitFor(() -> name.equals(api.getPodDetails(session.getUserId(), session.getLocationId(), "POD0002").blockingFirst().nickname));
    assertEquals(name, api.getPodDetails(session.getUserId(), session.getLocationId(), "POD0002").blockingFirst().nickname);
  }

  /** A found pod with no nickname yet opens the naming screen on that pod's serial alone. */
  @Test
  public void aFoundPodWithNoNicknameOpensNamingForItsSerial() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    StandInHost.claimedOnline(cloud, "GW0001");
    StandInHost.claimedOnline(cloud, "POD0002");
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    // The intent carries the serial, null and an empty node list; the adapter then holds that
    // single pod.
    NameThisPodActivity screen = screens.launch(NameThisPodActivity.class,
        NameThisPodActivity.createIntentForSn(caller, "POD0002", null, new ArrayList<Node>()));

    assertEquals(1, screen.podAdapter.getCount());
    assertEquals("POD0002", screen.podAdapter.getPodId(0));
    // The screen also sets that pod's LED to locate.
    waitFor(() -> "locate".equals(cloud.ledMode("POD0002")));
    assertEquals("locate", cloud.ledMode("POD0002"));
  }

  /** With the cloud out of reach, the naming screen says so: as the whole screen, or over the stored pods if they came first. */
  @Test
  public void findingPodsWithTheCloudOutOfReachShowsNoConnection() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    // The cloud stops right after sign-in, so the session remains but every request from the
    // naming screen fails.
    cloud.shutdown();
    cloud = null;
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    PodNamingActivity.launch(caller);
    ShadowChoreographer.setPaused(true);
    PodNamingActivity looking = screens.launch(PodNamingActivity.class, shadowOf(caller).getNextStartedActivity());
    String offline = looking.getString(R.string.no_internet);
    String retrying = looking.getString(R.string.no_connection_retrying);
    // Either message passes, depending on whether stored pods reached the screen before the
    // failure.
    waitFor(() -> shows(looking, offline) || shows(looking, retrying));
    assertTrue(shows(looking, offline) || shows(looking, retrying));
  }

  private static boolean shows(Activity screen, String text) {
    ArrayList<View> found = new ArrayList<>();
    // Searches every view in the window, so it does not matter which view shows the text.
    screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return !found.isEmpty();
  }

  /** The pod's advertisement: the service 0xfe71 and maker data with the serial at bytes 4..15. */
  private static ScanRecord advertisement(String serial) {
    // 26 bytes: a 4-byte service list with 0xfe71 low byte first, then a maker structure of length
    // 21 (type, company 0x024d and 18 data bytes) that ends at the last byte; the serial starts at
    // byte 12, data byte 4.
    byte[] record = new byte[26];
    byte[] head = {3, 0x03, 0x71, (byte) 0xfe, 21, (byte) 0xff, 0x4d, 0x02};
    System.arraycopy(head, 0, record, 0, head.length);
    System.arraycopy(serial.getBytes(StandardCharsets.UTF_8), 0, record, head.length + 4, serial.length());
    return ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, record));
  }

  private static RecyclerView list(MainActivity main) {
    // The list is looked up in the current fragment's view, so it is found only while the pods
    // fragment is showing.
    return main.getCurrentFragment().requireView().findViewById(R.id.devicesRecyclerView);
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Every wait in this class goes through Waits.waitFor with a 50 ms Duration.
    Waits.waitFor(condition, Duration.ofMillis(50));
  }
}
