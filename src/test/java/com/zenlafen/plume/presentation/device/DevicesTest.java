package com.zenlafen.plume.presentation.device;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.notification.FirebaseMessagingService;
import app.device.details.FreezeBottomSheet;
import app.dialog.ApproveDialog;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.view.CustomTimeBar;

import app.animation.TimeFormat;
import app.core.StandInHost;
import app.device.details.DeviceListFragment;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/**
 * Devices: device details, started by its own starter, renames a joined device; then the
 * rules of zone pages, timeouts and freeze windows.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

  /**
   * The MAC of the phone that joinedDevice adds; helpers and most tests address the device by it.
   */
  private static final String MAC = "02:11:22:33:44:55";
  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /** A signed-in account whose gateway is online and whose phone has joined its Wi-Fi. */
  private CustomerApi joinedDevice() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    CustomerApi api = StandInHost.component().customerApi.get();
    AppPreferences session = StandInHost.component().preferences.get();
    StandInHost.claimedOnline(cloud, "GW0001");
    // The Wi-Fi network exists before the join, and the join goes to GW0001, the gateway brought
    // online above.
    api.createWifiNetwork(session.getUserId(), session.getLocationId(), new WifiNetworkRequest("Lee Home", "wifipass123")).blockingFirst();
    cloud.deviceJoins("GW0001", MAC, "Ann's phone", "phone", null);
    return api;
  }

  private static String nickname(CustomerApi api) {
    AppPreferences session = StandInHost.component().preferences.get();
    // Reads straight from the API, not the screen, so a rename counts only once the cloud has
    // stored it.
    return api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet().nickname;
  }

  private static TimeoutAutoExpire timeout(CustomerApi api) {
    AppPreferences session = StandInHost.component().preferences.get();
    // The freeze's auto-expire holds the timeout state that the timeout test steps through.
    return api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet().freeze.autoExpire;
  }

  private static DeviceDetailsActivity openDetails() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    // The caller only records the started intent, so building the activity from that intent tests
    // the extras the starter writes.
    DeviceDetailsActivity.startForMac(caller, MAC);
    Intent intent = shadowOf(caller).getNextStartedActivity();
    DeviceDetailsActivity activity = Robolectric.buildActivity(DeviceDetailsActivity.class, intent).setup().get();
    // The field shows the name only once the device has loaded from the cloud, and no test reads
    // or taps anything before this.
    waitFor(() -> "Ann's phone".equals(activity.deviceNameField.getText().toString()));
    return activity;
  }

  @Test
  public void renamesAJoinedDeviceFromItsDetails() throws Exception {
    CustomerApi api = joinedDevice();
    DeviceDetailsActivity activity = openDetails();
    assertEquals("Ann's phone", activity.deviceNameField.getText().toString());

    // Mirrors a user: tap, type, then the keyboard's done action, after which the test polls the
    // cloud for the new nickname.
    activity.deviceNameField.performClick();
    activity.deviceNameField.setText("Kitchen tablet");
    activity.deviceNameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Kitchen tablet".equals(nickname(api)));
    assertEquals("Kitchen tablet", nickname(api));
  }

  /** A blocked anomaly's notification opens the quarantined device; a 1-hour let-in reaches the cloud. */
  @Test
  public void aQuarantinedDeviceOpensFromItsNotificationAndIsLetIn() throws Exception {
    CustomerApi api = joinedDevice();
    // The quarantine uses the same fqdn the message names, and onboarding is completed before the
    // message is delivered.
    cloud.quarantine(MAC, "bad.example.com");
    AppPreferences session = StandInHost.component().preferences.get();
    api.updateOnboardingStatus(session.getUserId(), session.getLocationId(),
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    Application context = RuntimeEnvironment.getApplication();
    Intent message = new Intent(context, FirebaseMessagingService.class)
        .putExtra("type", "anomalyBlacklisted").putExtra("mac", MAC).putExtra("fqdn", "bad.example.com");
    Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    // The notification's back stack is read from its pending intent, and its last intent is the
    // top screen, the quarantined device.
    Intent[] stack = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, stack[stack.length - 1]).setup().get();
    // The nav host's child fragment manager holds the current destination as its primary
    // navigation fragment; the dialog below is looked up there too.
    FragmentManager screens = activity.getSupportFragmentManager()
        .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager();
    View screen = screens.getPrimaryNavigationFragment().requireView();
    TextView name = screen.findViewById(R.id.deviceNameTextView);
    waitFor(() -> "Ann's phone".equals(name.getText().toString()));
    assertEquals("Ann's phone", name.getText().toString());

    screen.findViewById(R.id.unquarantineTimeoutBtn).performClick();
    // Idling lets the click show the confirmation dialog, which is then found by its tag.
    shadowOf(Looper.getMainLooper()).idle();
    ApproveDialog dialog = (ApproveDialog) screens.findFragmentByTag("quarantine");
    dialog.requireView().findViewById(R.id.blurredDialogPositiveButton).performClick();
    // The screen finishes after the let-in, and the last assert checks the cloud itself.
    waitFor(activity::isFinishing);
    assertTrue(activity.isFinishing());
    assertFalse(api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet().isQuarantined());
  }

  /** With private mode on, the details show its banner; the banner's dismiss turns it off in the cloud. */
  @Test
  public void theDetailsBannerTurnsPrivateModeOff() throws Exception {
    CustomerApi api = joinedDevice();
    AppPreferences session = StandInHost.component().preferences.get();
    // A fresh WifiNetwork with only privateMode set is sent as the update.
    WifiNetwork on = new WifiNetwork();
    on.privateMode = true;
    api.updateWifiNetwork(session.getUserId(), session.getLocationId(), on).blockingGet();
    // The topology graph the details read from the cache, as the home screen stores it.
    StandInHost.component().customerRepository.get().getForceGraph(CustomerRepository.CachePolicy.NETWORK_ONLY)
        .subscribeOn(Schedulers.io()).blockingFirst();
    DeviceDetailsActivity activity = openDetails();
    View banner = activity.findViewById(R.id.privacyEnabledOverlay);
    // The banner shows asynchronously, so the wait ends once it is visible.
    waitFor(() -> banner.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, banner.getVisibility());

    banner.findViewById(R.id.dismissButton).performClick();
    waitFor(() -> banner.getVisibility() == View.GONE);
    assertEquals(View.GONE, banner.getVisibility());
    // The dismissal is checked in the cloud, not only on the banner.
    assertFalse(api.getWifiNetwork(session.getUserId(), session.getLocationId()).blockingGet().wifiNetwork.privateMode);
  }

  /** The freeze widget opens the sheet; bed time, picked and set there, is saved on the device in the cloud. */
  @Test
  public void aBedTimeFreezeIsSavedFromTheFreezeSheet() throws Exception {
    CustomerApi api = joinedDevice();
    DeviceDetailsActivity activity = openDetails();
    activity.freezeWidget.performClick();
    FreezeBottomSheet sheet = activity.freezeWidget.freezeDialog;
    // The template list fills after the sheet opens, and the scan below needs it filled.
    waitFor(() -> sheet.templateAdapter != null && sheet.templateAdapter.getItemCount() > 0);
    // The bed-time template's position is found by scanning ids; if the list held no such
    // template, the scan would run off its end and throw.
    int bedTime = 0;
    while (sheet.templateAdapter.templates.get(bedTime).id != TimeTemplate.TemplateType.BED_NIGHT) bedTime++;
    // The horizontal list, scrolled to bed time and laid out.
    sheet.templatesList.scrollToPosition(bedTime);
    // A 4000 by 400 pixel layout gives the scrolled-to item of the horizontal list a view holder
    // for the lookup below.
    sheet.templatesList.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    sheet.templatesList.layout(0, 0, 4000, 400);
    sheet.templatesList.findViewHolderForAdapterPosition(bedTime).itemView
        .findViewById(R.id.TextView_templateName).performClick();
    // Idling lets the selection posted by the click take effect before selectedTemplate is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(TimeTemplate.TemplateType.BED_NIGHT, sheet.selectedTemplate.id);

    sheet.setFreezeButton.performClick();
    waitFor(() -> bedTimeEnabled(api));
    assertTrue(bedTimeEnabled(api));
  }

  /** Opened from the devices list with a gateway-managed schedule not in force, the freeze widget says the gateway manages it. */
  @Test
  public void aGatewayManagedScheduleShowsAsManagedByTheGateway() throws Exception {
    CustomerApi api = joinedDevice();
    AppPreferences session = StandInHost.component().preferences.get();
    // The gateway-managed freeze is saved with an empty template, then the device is read back to
    // hand to the screen.
    api.freezeDevice(session.getUserId(), session.getLocationId(), MAC, "residentialGwManaged", new TimeTemplate()).blockingGet();
    UserDevice device = api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet();
    // The gateway's schedule is not in force now.
    device.freeze.frozen = false;
    // The edited copy reaches the screen inside the intent from createIntent, while the cloud
    // still holds the device as saved.
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    DeviceDetailsActivity activity = Robolectric.buildActivity(DeviceDetailsActivity.class,
        DeviceDetailsActivity.createIntent(caller, device, 0)).setup().get();

    assertEquals(activity.getString(R.string.gateway_managed_template_title), activity.freezeWidget.templateText.getText().toString());
  }

  private static boolean bedTimeEnabled(CustomerApi api) {
    AppPreferences session = StandInHost.component().preferences.get();
    for (TimeTemplate t : api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet().freeze.getTimeTemplates()) {
      // Only an enabled bed-time template counts; one that is present but disabled leaves the
      // result false.
      if (t.id == TimeTemplate.TemplateType.BED_NIGHT && t.enable) return true;
    }
    return false;
  }

  /** The timeout steps: none or under 15 minutes left gives 15, under 30 gives 30, else it ends. */
  @Test
  public void theTimeoutGoesTo15Then30MinutesThenOff() throws Exception {
    CustomerApi api = joinedDevice();
    DeviceDetailsActivity activity = openDetails();

    // Each step waits until the screen shows the cloud's answer, as the user would.
    String in15 = activity.getString(com.vodafone.superwifi.R.string.timeout_expires_in_minutes, 15);
    String in30 = activity.getString(com.vodafone.superwifi.R.string.timeout_expires_in_minutes, 30);
    activity.timeoutWidget.performClick();
    waitFor(() -> in15.equals(activity.timeoutWidget.getText().toString()));
    // Remaining minutes are computed from the cloud's timeout at the current time, so 15 means the
    // first tap set a 15-minute timeout.
    assertEquals(15, timeout(api).getRemainingMinutes(new Date()));

    activity.timeoutWidget.performClick();
    waitFor(() -> in30.equals(activity.timeoutWidget.getText().toString()));
    // About 15 minutes left is not under 15 but is under 30, so the second tap steps to 30.
    assertEquals(30, timeout(api).getRemainingMinutes(new Date()));

    activity.timeoutWidget.performClick();
    // With 30 left neither band applies, so the third tap ends the timeout, seen as enable false.
    waitFor(() -> !timeout(api).enable);
    assertFalse(timeout(api).enable);
  }

  /**
   * A zone's page lists connected devices by name (any case), then offline ones newest first; a
   * quarantined device leaves its zone's page for the internet-only page.
   */
  @Test
  public void zonePagesSortAndFilterTheirDevices() throws Exception {
    joinedDevice();
    // These devices join with no type. Later, 01 and 02 leave, 04 is quarantined and the rest stay
    // connected.
    cloud.deviceJoins("GW0001", "02:00:00:00:00:01", "old printer", null, null);
    cloud.deviceJoins("GW0001", "02:00:00:00:00:02", "tv", null, null);
    cloud.deviceJoins("GW0001", "02:00:00:00:00:05", "Cal's laptop", null, null);
    cloud.deviceJoins("GW0001", "02:00:00:00:00:03", "bea's tablet", null, null);
    cloud.deviceJoins("GW0001", "02:00:00:00:00:04", "cam", null, null);
    cloud.deviceLeaves("02:00:00:00:00:01");
    // The pause gives the two departures different times, so newest first always puts tv ahead of
    // old printer.
    Thread.sleep(20);
    cloud.deviceLeaves("02:00:00:00:00:02");
    cloud.quarantine("02:00:00:00:00:04", "bad.example.com");

    // The launcher's splash ends the session; the user signs in again.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    StandInHost.component().getSessionManager().loginStream(StandInHost.EMAIL, StandInHost.PASSWORD).blockingGet();
    // What the home screen fetches and stores for the lists.
    StandInHost.component().customerRepository.get().getHomeFacade("persons", "devices").subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
    DeviceListFragment home = DeviceListFragment.newInstance(AccessZone.Type.HOME);
    DeviceListFragment internetOnly = DeviceListFragment.newInstance(AccessZone.Type.INTERNET_ONLY);
    // commitNow adds both pages synchronously, before the wait reads their adapters.
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, home).add(android.R.id.content, internetOnly).commitNow();
    // Six devices joined. Home holds all but the quarantined cam, giving 5, and internet-only
    // holds cam alone, giving 1.
    waitFor(() -> home.adapter.getItemCount() == 5 && internetOnly.adapter.getItemCount() == 1);

    // Connected names sort ignoring case, so bea's falls between Ann's and Cal's. Offline devices
    // follow, and tv left last, so it comes first.
    assertEquals(Arrays.asList("Ann's phone", "bea's tablet", "Cal's laptop", "tv", "old printer"), names(home));
    assertEquals(Arrays.asList("cam"), names(internetOnly));
  }

  /**
   * Freeze windows: the time bar reads its edges to 5 minutes down, hours past midnight as the
   * next day's; a custom schedule holds only on its own days, none means every day.
   */
  @Test
  public void freezeWindowsRoundTo5MinutesWrapPastMidnightAndKeepTheirDays() {
    // Arguments are minutes: 1264 is 21:04, rounded down to 21:00; 1475 is 24:35, wrapped to
    // 00:35; 1869 is 31:09, wrapped and rounded to 07:05.
    assertEquals("21:00", CustomTimeBar.formatTime(21 * 60 + 4));
    assertEquals("00:35", CustomTimeBar.formatTime(24 * 60 + 35));
    assertEquals("07:05", CustomTimeBar.formatTime(31 * 60 + 9));

    // Today's value comes from the weekday that TimeFormat reports, so the test holds on any day.
    Schedule.DayOfWeek today = Schedule.DayOfWeek.findByString(TimeFormat.getCurrentWeekday());
    Schedule onToday = new Schedule();
    onToday.daysOfWeek = Arrays.asList(today);
    Schedule onOtherDays = new Schedule();
    onOtherDays.daysOfWeek = new ArrayList<>(Arrays.asList(Schedule.DayOfWeek.values()));
    onOtherDays.daysOfWeek.remove(today);
    TimeTemplate custom = new TimeTemplate();
    // A template with no custom schedules counts as scheduled every day.
    assertTrue(custom.isScheduledForToday());
    custom.customSchedules = Arrays.asList(onOtherDays);
    assertFalse(custom.isScheduledForToday());
    custom.customSchedules = Arrays.asList(onOtherDays, onToday);
    // One schedule covering today among several is enough.
    assertTrue(custom.isScheduledForToday());
  }

  private static List<String> names(DeviceListFragment page) {
    List<String> names = new ArrayList<>();
    // Names are read in adapter order, the order the page shows.
    for (int i = 0; i < page.adapter.getItemCount(); i++) names.add(page.adapter.getDeviceAt(i).getName());
    return names;
  }
}
