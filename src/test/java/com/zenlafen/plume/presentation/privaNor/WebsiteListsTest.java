/*
 * Runs the manage-access screens under Robolectric against a test cloud. Each test signs in and
 * gets a Wi-Fi network, then seeds policy through the repository or blocked requests through the
 * cloud. It then reaches a screen by the same taps a user makes and checks both the views and what
 * the repository or API reads back. The helpers chain: open goes from the security overview to the
 * location's screen, deviceAccess and manageAccess follow the details screens to a device's or
 * person's screen, and addDialog and input reach the add dialog's text box. Cloud-backed results
 * are awaited with waitFor, and idling the main looper lets dialogs commit before they are looked
 * up by tag.
 */
package com.zenlafen.plume.presentation.privaNor;

import static app.core.Screens.laidOut;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy.BlockType;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.Website;
import com.zenlafen.plume.presentation.widget.ValidateEditText;

import app.core.StandInHost;
import app.prefs.AppPreferences;
import app.melnevo.BlockedWebsitesFragment;
import app.onboarding.ui.MessageDialogFragment;
import app.onboarding.ui.BlockedRequestsPresenterImpl;
import com.zenlafen.plume.presentation.view.anomaly.AnomalyChipsView.ChipType;
import app.ui.adapter.BlockedEventsAdapter;
import app.melnevo.WebsitesType;
import com.zenlafen.plume.presentation.protect.AddNewWebsiteActivity;
import com.zenlafen.plume.presentation.protect.ManageLocationSecurityActivity;
import com.zenlafen.plume.presentation.protect.SecurityTest;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.person.PersonDetailsActivity;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;

/** Website lists and security events on the manage-access screens: the location's from the security overview, a person's and a device's. */
@RunWith(RobolectricTestRunner.class)
public class WebsiteListsTest {
  /**
   * The one device in every test: deviceAtHome joins it, blocked requests are filed against it,
   * and the device policy and Ann's assigned devices all name it.
   */
  private static final String MAC = "aa:bb:cc:00:00:01";

  /**
   * Started in signIn and shut down in stopCloud, so there is one cloud per test.
   */
  private CloudStandIn cloud;
  /**
   * The app component's repository; tests both seed policy through it and read back what the
   * screens saved.
   */
  private CustomerRepository repository;

  @Before
  public void signIn() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    repository = StandInHost.component().customerRepository.get();
    AppPreferences session = StandInHost.component().preferences.get();
    // blockingFirst holds the test thread until the network exists, so no test starts before it.
    StandInHost.component().customerApi.get().createWifiNetwork(session.getUserId(), session.getLocationId(),
        new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();
  }

  @After
  public void stopCloud() throws Exception {
    cloud.shutdown();
  }

  @Test
  public void blocksAWebsiteForTheLocation() throws Exception {
    // The blocked page of the location's manage-access pager.
    BlockedWebsitesFragment blocked = open(repository).pagerAdapter.blockedFragment;
    waitFor(() -> blocked.addButton.isShown());

    Dialog dialog = addDialog(blocked);
    input(dialog).getEditText().setText("www.example.com");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    // The adapter count changes only after the cloud accepts the add, so the repository check that
    // follows sees the saved list.
    waitFor(() -> blocked.adapter.getItemCount() == 1);

    assertEquals(Collections.singletonList("example.com"), repository.getLocationSecurity().blockingGet().getBlockedWebsites());
    assertEquals(Collections.singletonList("example.com"), blocked.adapter.getItems());
  }

  @Test
  public void removesABlockedWebsiteFromItsDialog() throws Exception {
    // Seeded before the screen opens, so the list loads with this row already in it.
    repository.addToBlacklistForLocation(
        new Website("example.com", Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)).blockingGet();
    BlockedWebsitesFragment blocked = open(repository).pagerAdapter.blockedFragment;
    RecyclerView list = blocked.getView().findViewById(R.id.websitesRecyclerView);
    // Placeholder rows stand in the list until the websites arrive.
    waitFor(() -> list.getAdapter() == blocked.adapter && laidOut(list).findViewHolderForAdapterPosition(0) != null);

    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    // Idling runs the posted fragment transaction, so the website dialog can be found by its tag.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment website = (DialogFragment) blocked.getFragmentManager().findFragmentByTag("view_website_tag");
    website.getView().findViewById(R.id.removeWebsiteTextView).performClick();
    // The removal reaches the cloud asynchronously; the wait polls the repository until the list
    // is empty.
    waitFor(() -> repository.getLocationSecurity().blockingGet().getBlockedWebsites().isEmpty());

    assertEquals(Collections.emptyList(), repository.getLocationSecurity().blockingGet().getBlockedWebsites());
    assertEquals(0, blocked.adapter.getItemCount());
  }

  @Test
  public void checksTheInputAndApprovesAnIpAfterTakingItOffTheBlockList() throws Exception {
    // The address starts on the blocked list, and the test then approves it.
    repository.addToBlacklistForLocation(
        new Website("10.0.0.7", Website.Type.IPV4, Website.ConnectionDirection.OUTBOUND, null)).blockingGet();
    BlockedWebsitesFragment approved = open(repository).pagerAdapter.approvedFragment;
    waitFor(() -> approved.addButton.isShown());

    Dialog dialog = addDialog(approved);
    // The space makes this an invalid site: after the tap the dialog stays open and the box is
    // flagged invalid.
    input(dialog).getEditText().setText("www.not a site");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.isShowing());
    assertTrue(input(dialog).isInvalid());

    // Switches the dialog to IP input. 300.1.2 has three parts and one part over 255, and it is
    // rejected the same way.
    dialog.findViewById(R.id.blurredInputDialogIpAddressRadioButton).performClick();
    input(dialog).getEditText().setText("300.1.2");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.isShowing());
    assertTrue(input(dialog).isInvalid());

    input(dialog).getEditText().setText("10.0.0.7");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    waitFor(() -> approved.adapter.getItemCount() == 1);
    SecurityPolicy policy = repository.getLocationSecurity().blockingGet();
    assertEquals(Collections.singletonList("10.0.0.7"), policy.getApprovedWebsites());
    assertEquals(Collections.emptyList(), policy.getBlockedWebsites());
  }

  @Test
  public void approvesABlockedRequestFromTheEventsPage() throws Exception {
    deviceAtHome(cloud);
    // Three ad-blocking events for the same device.
    cloud.blockRequest(MAC, "tracker.example.org", "adBlocking");
    cloud.blockRequest(MAC, "pixel.example.com", "adBlocking");
    cloud.blockRequest(MAC, "ads.example.net", "adBlocking");
    // The page asks for the events before the current second.
    Thread.sleep(1100);
    MelneVoAccessActivity screen = open(repository);
    RecyclerView events = screen.pagerAdapter.protectedPageFragment.getView().findViewById(R.id.blocked_request_recycler);
    // The row must be laid out before its view holder can be clicked.
    waitFor(() -> shown(events, 3) && laidOut(events).findViewHolderForAdapterPosition(0) != null);

    // Row 0 holds ads.example.net, the site the assertion below finds approved.
    events.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment approve = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("approve_tag");
    // In the approve dialog this view approves the site for the location, as the location's
    // approved list shows afterwards.
    approve.getView().findViewById(R.id.locationNameTextView).performClick();
    // The dialog closes once the cloud has approved the site.
    waitFor(() -> !approve.isAdded());

    assertEquals(Collections.singletonList("ads.example.net"), repository.getLocationSecurity().blockingGet().getApprovedWebsites());
    // Each row shown names the event the list holds at its place.
    laidOut(events);
    shadowOf(Looper.getMainLooper()).idle();
    BlockedEventsAdapter adapter = (BlockedEventsAdapter) events.getAdapter();
    // Walks every adapter position and checks that the visible label matches that event's
    // topLevelDomain.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      TextView site = events.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.blocked_item_site_name_label);
      assertEquals(adapter.getEvent(i).eventData.topLevelDomain, site.getText().toString());
    }
  }

  @Test
  public void eventsPageOnPastTheFirstFifty() throws Exception {
    deviceAtHome(cloud);
    // The oldest event is filed first, and the sleep puts it in an earlier second than the fifty
    // that follow.
    cloud.blockRequest(MAC, "oldest.example.net", "adBlocking");
    Thread.sleep(1100);
    for (int i = 0; i < 50; i++) cloud.blockRequest(MAC, "site" + i + ".example.net", "adBlocking");
    Thread.sleep(1100);
    MelneVoAccessActivity screen = open(repository);
    RecyclerView events = screen.pagerAdapter.protectedPageFragment.getView().findViewById(R.id.blocked_request_recycler);
    // The first page holds 50 events, so the oldest is not yet among them.
    waitFor(() -> shown(events, 50));
    assertEquals(50, events.getAdapter().getItemCount());

    // Scrolling to the last row, index 49, makes the page load the next batch; the oldest event
    // then makes 51.
    events.scrollToPosition(49);
    // laidOut inside the wait lays out the scroll on each poll, so the load is triggered.
    waitFor(() -> shown(laidOut(events), 51));
    assertEquals(51, events.getAdapter().getItemCount());
  }

  /** An event of a type that the page asks for but the app has no entry for is left out; the known one is listed. */
  @Test
  public void anEventOfAnUnknownTypeIsLeftOutOfTheEventsPage() throws Exception {
    deviceAtHome(cloud);
    // This type has no entry in the app, so only the ad-blocking event below should reach the
    // list.
    cloud.blockRequest(MAC, "203.0.113.9", "secureAndProtect.outboundIpBlocked");
    cloud.blockRequest(MAC, "ads.example.net", "adBlocking");
    Thread.sleep(1100);
    RecyclerView events = open(repository).pagerAdapter.protectedPageFragment.getView().findViewById(R.id.blocked_request_recycler);
    waitFor(() -> shown(events, 1));

    assertEquals(1, events.getAdapter().getItemCount());
    assertEquals("ads.example.net", ((BlockedEventsAdapter) events.getAdapter()).getEvent(0).eventData.fqdn);
  }

  /** Today tapped on the chart and at once the ad-blocking chip, with no ad blocked today: the day's page loads, empty. */
  @Test
  public void aDayWithNoBlocksForTheFilterLoadsAnEmptyPage() throws Exception {
    deviceAtHome(cloud);
    // Only an online-protection block, so the ad-blocking filter finds nothing for today.
    cloud.blockRequest(MAC, "bad.example.net", "secureAndProtect");
    // The household's time zone, as the home screen stores it from geoIp.
    AppPreferences session = StandInHost.component().preferences.get();
    session.setLocation(StandInHost.component().customerApi.get()
        .getHomeFacade(session.getUserId(), session.getLocationId(), "geoip").blockingGet().geoIp.getTimezone());
    Thread.sleep(1100);
    View page = open(repository).pagerAdapter.protectedPageFragment.getView();
    XYPlot plot = page.findViewById(R.id.plot);
    RecyclerView events = page.findViewById(R.id.blocked_request_recycler);
    // More than one series means the chart has its data, not just an empty plot.
    waitFor(() -> shown(events, 1) && plot.getRegistry().getSeriesList().size() > 1);
    // The chart laid out and drawn, as on screen.
    laidOut(page);
    // Drawing onto a bitmap makes the plot lay out its graph, so the touch below lands on a drawn
    // chart.
    plot.draw(new Canvas(Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888)));

    // Today's bar is the chart's last, at its right edge.
    View chart = page.findViewById(R.id.rootView);
    int[] at = new int[2];
    int[] from = new int[2];
    plot.getLocationInWindow(at);
    chart.getLocationInWindow(from);
    // The touch goes to the chart root, so the plot's window position is made relative to it. x is
    // 2 pixels inside the plot's right edge and y is at its middle: with the plot at window x 16,
    // the root at 0 and a width of 400, x is 414.
    float x = at[0] - from[0] + plot.getWidth() - 2;
    float y = at[1] - from[1] + plot.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    // A down, then an up 50 ms later at the same point, reads as a tap on today's bar.
    chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    // The filter chip is tapped straight after the bar, before the day's load has finished.
    page.findViewById(R.id.chipAdBlocking).performClick();
    View day = page.findViewById(R.id.daySelectionChip);
    View placeholder = page.findViewById(R.id.placeholderContainer);
    // The day chip shows the selected day, and the placeholder shows the page loaded with no rows.
    waitFor(() -> day.getVisibility() == View.VISIBLE && placeholder.getVisibility() == View.VISIBLE);

    assertEquals(View.VISIBLE, day.getVisibility());
    assertEquals(View.VISIBLE, placeholder.getVisibility());
  }

  @Test
  public void aFullListShowsTheLimitDialogOnTheAddScreen() throws Exception {
    // Thirty blocked sites fill the location's list, so one more is refused.
    for (int i = 0; i < 30; i++) {
      repository.addToBlacklistForLocation(
          new Website("site" + i + ".example.net", Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)).blockingGet();
    }
    AddNewWebsiteActivity screen = Robolectric.buildActivity(AddNewWebsiteActivity.class,
        AddNewWebsiteActivity.createIntent(RuntimeEnvironment.getApplication(), WebsitesType.LOCATION_BLOCKED_WEBSITES,
            repository.getLocationSecurity().blockingGet(), null, false)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ((EditText) screen.findViewById(R.id.websiteEditText)).setText("one-more.com");
    ((Toolbar) screen.findViewById(R.id.Toolbar_manageAccess)).getMenu().performIdentifierAction(R.id.menu_done, 0);
    String title = screen.getString(R.string.maximum_limit_reached_title);
    // The limit dialog is added under its title string as the fragment tag.
    waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(title) != null);

    assertTrue(screen.getSupportFragmentManager().findFragmentByTag(title) != null);
    assertFalse(screen.isFinishing());
    // The screen stays open and the list is still at 30, so nothing was sent.
    assertEquals(30, repository.getLocationSecurity().blockingGet().getBlockedWebsites().size());
  }

  /** The person's page (from the person's details) and the device's (from the device's details) each add a website and an IP, then remove the website. */
  @Test
  public void aPersonsAndADevicesListsAddAndRemoveAWebsiteAndAnIp() throws Exception {
    CustomerApi api = StandInHost.component().customerApi.get();
    AppPreferences session = StandInHost.component().preferences.get();
    deviceAtHome(cloud);
    // Ann has no devices here, so the device's changes stay on the device's own policy.
    Person ann = ann(null);
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();

    PersonDetailsActivity.launch(caller, ann, false);
    // launch only records the intent on the caller; the started intent is taken from there to
    // build the details screen.
    PersonDetailsActivity person = Robolectric.buildActivity(PersonDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    person.findViewById(R.id.manageWebAccess).performClick();
    addAndRemove(manageAccess(person));
    // After addAndRemove, the person's policy keeps only the IP.
    waitFor(() -> api.getPersonDetails(session.getUserId(), session.getLocationId(), ann.id).blockingGet().securityPolicy.getBlockedWebsites().size() == 1);
    assertEquals(Collections.singletonList("10.0.0.9"),
        api.getPersonDetails(session.getUserId(), session.getLocationId(), ann.id).blockingGet().securityPolicy.getBlockedWebsites());

    // The same caller is reused for the device's details.
    addAndRemove(deviceAccess(caller));
    waitFor(() -> repository.getDeviceSecurityPolicy(MAC).blockingGet().securityPolicy.getBlockedWebsites().size() == 1);
    assertEquals(Collections.singletonList("10.0.0.9"),
        repository.getDeviceSecurityPolicy(MAC).blockingGet().securityPolicy.getBlockedWebsites());
    // Neither page touched the location's list.
    assertEquals(Collections.emptyList(), repository.getLocationSecurity().blockingGet().getBlockedWebsites());
  }

  /** On a device that belongs to a person, the device's manage-access page adds a website to the person's list. */
  @Test
  public void aWebsiteAddedOnAPersonsDeviceGoesOnThePersonsList() throws Exception {
    CustomerApi api = StandInHost.component().customerApi.get();
    AppPreferences session = StandInHost.component().preferences.get();
    deviceAtHome(cloud);
    // The device is assigned to Ann, which sends the device page's changes to her list.
    Person ann = ann(Collections.singletonList(MAC));
    BlockedWebsitesFragment blocked = deviceAccess(Robolectric.buildActivity(Activity.class).create().get()).pagerAdapter.blockedFragment;
    waitFor(() -> blocked.addButton.isShown());

    Dialog dialog = addDialog(blocked);
    input(dialog).getEditText().setText("www.site.example.com");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    // The wait polls Ann's details until the cloud has stored the site.
    waitFor(() -> !api.getPersonDetails(session.getUserId(), session.getLocationId(), ann.id).blockingGet().securityPolicy.getBlockedWebsites().isEmpty());

    assertEquals(Collections.singletonList("site.example.com"),
        api.getPersonDetails(session.getUserId(), session.getLocationId(), ann.id).blockingGet().securityPolicy.getBlockedWebsites());
    // The device's own list stays empty.
    assertEquals(Collections.emptyList(), repository.getDeviceSecurityPolicy(MAC).blockingGet().securityPolicy.getBlockedWebsites());
  }

  /** The chart, on the events page opened from the overview, puts today's blocks at x 29, each in its hour's row, and sums the day per filter and chip. */
  @Test
  public void theChartDrawsTodaysBlocksByTypeAndHour() throws Exception {
    deviceAtHome(cloud);
    cloud.blockRequest(MAC, "ads.example.net", "adBlocking");
    cloud.blockRequest(MAC, "more-ads.example.net", "adBlocking");
    cloud.blockRequest(MAC, "bad.example.net", "secureAndProtect");
    // The hour is read on the test's clock, the same one the chart is checked against.
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // The events page opened from the overview plots today's blocks.
    XYPlot plot = open(repository).pagerAdapter.protectedPageFragment.getView().findViewById(R.id.plot);
    // Today's column is x 29, and an hour's row is at y 23.5 minus the hour: at 14:00 y is 9.5, at
    // 0:00 it is 23.5, and at 23:00 it is 0.5.
    waitFor(() -> plot.getRegistry().getSeriesList().stream().anyMatch(series -> series.size() == 1
        && series.getX(0).intValue() == 29 && series.getY(0).doubleValue() == 23.5 - hour));
    assertTrue(plot.getRegistry().getSeriesList().stream().anyMatch(series -> series.size() == 1
        && series.getX(0).intValue() == 29 && series.getY(0).doubleValue() == 23.5 - hour));
    // A presenter with only the repository and the location type is enough to build the counts and
    // chips, without a view.
    BlockedRequestsPresenterImpl chart = new BlockedRequestsPresenterImpl(null, repository, MelneVoType.LOCATION, null, null, null);
    chart.blockCounts = chart.buildCounts(repository.getLocationBlockedEventCounts().blockingGet());

    // Both ad blocks fall in the same hour, so the ADS series has one point, not two.
    XYSeries ads = chart.blockCounts.seriesMap.get(BlockType.ADS.toString());
    assertEquals(1, ads.size());
    assertEquals(29, ads.getX(0).intValue());
    assertEquals(23.5 - hour, ads.getY(0).doubleValue(), 0);
    assertEquals(0, chart.blockCounts.seriesMap.get(BlockType.CONTENT.toString()).size());
    // Three blocks today and none on day 28.
    assertEquals(3, chart.countBlockedOnDay(29));
    assertTrue(chart.isBlockedOnDay(29));
    assertFalse(chart.isBlockedOnDay(28));
    // Chips come only for the types blocked that day, led by the all-events chip.
    assertEquals(Arrays.asList(ChipType.ALL_EVENTS, ChipType.AD_BLOCKING, ChipType.ONLINE_PROTECTION), chart.buildChips(29));
    chart.blockType = BlockType.ADS;
    // With the ADS filter set, the day's count drops to the two ad blocks.
    assertEquals(2, chart.countBlockedOnDay(29));
  }

  /** The manage-access screen that the page started. */
  private static MelneVoAccessActivity manageAccess(Activity page) throws InterruptedException {
    // peek leaves the intent in place; getNextStartedActivity then takes it for the screen.
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    return Robolectric.buildActivity(MelneVoAccessActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
  }

  /** Ann with these devices, created as the people screen does it, which also stores persons and devices for the details. */
  private Person ann(List<String> devices) {
    Person created = new Person();
    created.nickname = "Ann";
    created.imageId = Person.PROFILE_WOMAN;
    created.assignedDevices = devices;
    // Runs on the io scheduler and blocks until the created person comes back with the id the
    // tests look up.
    Person ann = repository.createPerson(created).subscribeOn(Schedulers.io()).blockingGet();
    repository.getHomeFacade("persons", "devices", "forceGraph").subscribeOn(Schedulers.io()).blockingFirst();
    return ann;
  }

  /** The device's details, then its manage-access screen; the row answers taps once the device's policy has arrived. */
  private static MelneVoAccessActivity deviceAccess(Activity caller) throws InterruptedException {
    DeviceDetailsActivity.startForMac(caller, MAC);
    DeviceDetailsActivity device = Robolectric.buildActivity(DeviceDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // The click is repeated on each poll, because a tap made before the device's policy arrives
    // starts nothing.
    waitFor(() -> {
      device.findViewById(R.id.manageWebAccess).performClick();
      return shadowOf(device).peekNextStartedActivity() != null;
    });
    return manageAccess(device);
  }

  /** Adds a website and an IP to the screen's blocked page, then removes the website from its dialog. */
  private static void addAndRemove(MelneVoAccessActivity screen) throws InterruptedException {
    BlockedWebsitesFragment blocked = screen.pagerAdapter.blockedFragment;
    // The add button is used only once the page has loaded and shows it.
    waitFor(() -> blocked.addButton.isShown());
    Dialog dialog = addDialog(blocked);
    input(dialog).getEditText().setText("www.site.example.com");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    waitFor(() -> blocked.adapter.getItemCount() == 1);
    dialog = addDialog(blocked);
    dialog.findViewById(R.id.blurredInputDialogIpAddressRadioButton).performClick();
    input(dialog).getEditText().setText("10.0.0.9");
    dialog.findViewById(R.id.blurredInputDialogPositiveButton).performClick();
    waitFor(() -> blocked.adapter.getItemCount() == 2);
    // The list does not keep the order of adding: the IP is listed before the site.
    assertEquals(Arrays.asList("10.0.0.9", "site.example.com"), blocked.adapter.getItems());

    RecyclerView list = blocked.getView().findViewById(R.id.websitesRecyclerView);
    // Position 1 is site.example.com, by the order asserted above.
    laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment website = (DialogFragment) blocked.getFragmentManager().findFragmentByTag("view_website_tag");
    website.getView().findViewById(R.id.removeWebsiteTextView).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // A device's page asks to apply the change first.
    MessageDialogFragment apply = (MessageDialogFragment) blocked.getFragmentManager().findFragmentByTag("Apply change");
    // The person's page has no such dialog, so the lookup there is null and nothing is clicked.
    if (apply != null) apply.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> blocked.adapter.getItemCount() == 1);
    // Only the site was removed; the IP remains.
    assertEquals(Collections.singletonList("10.0.0.9"), blocked.adapter.getItems());
  }

  /** A gateway online with the home Wi-Fi, and a phone joined to it. */
  private static void deviceAtHome(CloudStandIn cloud) {
    // Brings the gateway online for the signed-in location before the phone joins it.
    StandInHost.claimedOnline(cloud, "GW0001");
    cloud.deviceJoins("GW0001", MAC, "Ann's phone", "phone", null);
  }

  /** The security overview from its starter, then its manage button: the location's manage-access screen. */
  private static MelneVoAccessActivity open(CustomerRepository repository) throws InterruptedException {
    ManageLocationSecurityActivity overview = SecurityTest.overview();
    overview.findViewById(R.id.manageIoTProtectionButton).performClick();
    // The overview starts its screen asynchronously; the intent is checked to target the
    // manage-access screen before it is built.
    waitFor(() -> shadowOf(overview).peekNextStartedActivity() != null);
    Intent manage = shadowOf(overview).getNextStartedActivity();
    assertEquals(MelneVoAccessActivity.class.getName(), manage.getComponent().getClassName());
    return Robolectric.buildActivity(MelneVoAccessActivity.class, manage).setup().get();
  }

  /** The events list holds that many events (not placeholder rows). */
  private static boolean shown(RecyclerView events, int count) {
    // A count alone could match placeholder rows, so the adapter's type is checked too.
    return events.getAdapter() instanceof BlockedEventsAdapter && events.getAdapter().getItemCount() == count;
  }

  private static Dialog addDialog(BlockedWebsitesFragment page) {
    page.addButton.performClick();
    // Idling commits the dialog fragment and creates its dialog before the tag lookup; without it
    // the lookup can come back null.
    shadowOf(Looper.getMainLooper()).idle();
    return ((DialogFragment) page.getFragmentManager().findFragmentByTag("approve/block dialog")).getDialog();
  }

  /**
   * The box is a ValidateEditText: its inner EditText takes the text, and isInvalid reports the
   * check after a submit.
   */
  private static ValidateEditText input(Dialog dialog) {
    return dialog.findViewById(R.id.blurredInputDialogInputBox);
  }
}
