package com.zenlafen.plume.notification;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.core.StandInHost;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.notification.alert.AlertCard;
import com.zenlafen.plume.notification.alert.DeviceAlertCard;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.pod.PodTroubleshootingActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity;
import com.zenlafen.plume.presentation.view.AlertSheet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.parceler.Parcels;

import java.util.List;

import stubs.cloud.CloudStandIn;

/** Push messages as the messaging service receives them: their notifications, the screens they open, the token; in-app alert cards. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /** Delivers a message (its data pairs) to the manifest's messaging service and returns the notification it posts. */
  private static Notification receive(String... pairs) {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Clearing every notification first makes the first posted one this message's own, and a
    // message that posts nothing yields null rather than an earlier notification.
    manager.cancelAll();
    Intent message = new Intent(app, FirebaseMessagingService.class);
    // Arguments alternate key and value, so their count must be even; an odd count reads past the
    // end of the array.
    for (int i = 0; i < pairs.length; i += 2) message.putExtra(pairs[i], pairs[i + 1]);
    // startCommand hands the intent to the service as a start with flags 0 and start id 1.
    Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    return posted.isEmpty() ? null : posted.get(0);
  }

  private static String title(Notification n) {
    return n.extras.getString(Notification.EXTRA_TITLE);
  }

  private static Intent target(Notification n) {
    Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
    // A pending intent may carry a back stack, and the last saved intent is the screen on top, the
    // one shown after the tap.
    return intents[intents.length - 1];
  }

  @Test
  public void aMessageBuildsItsNotificationWhichOpensItsScreen() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences prefs = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    // The gateway goes online and onboarding is marked complete before any message arrives, so the
    // activity built from the tap sees a finished setup.
    StandInHost.claimedOnline(cloud, "GW0001");
    api.updateOnboardingStatus(prefs.getUserId(), prefs.getLocationId(),
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    Application app = RuntimeEnvironment.getApplication();

    Notification back = receive("type", "networkOnline", "tag", "Home");
    assertEquals(app.getString(R.string.the_internet_is_back), title(back));
    assertEquals("Home", back.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

    // Its tap opens the launcher on the home screen.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, target(back)).setup().get();
    // Idling the main looper runs the posted navigation, so the current destination is settled
    // before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.homeScreenFragment,
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId());

    // A new token reaches the cloud.
    FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
    service.onNewToken("token-1");
    waitFor(() -> cloud.deviceTokens(StandInHost.EMAIL).contains("token-1"));
    assertTrue(cloud.deviceTokens(StandInHost.EMAIL).contains("token-1"));
  }

  /**
   * A pod's and a device's poor-health alerts come as cards on the home sheet: the pod's opens its
   * troubleshooting, the device's opens the device's details, which troubleshoot it.
   */
  @Test
  public void poorHealthAlertsComeAsHomeCardsThatOpenTheirTroubleshooting() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences prefs = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    StandInHost.claimedOnline(cloud, "GW0001");
    StandInHost.claimedOnline(cloud, "POD0002");
    // With the gateway and pod online and a Wi-Fi network present, a device can join the pod. The
    // alerts are then raised on the pod's id and on the device's MAC.
    api.createWifiNetwork(prefs.getUserId(), prefs.getLocationId(), new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    api.updateOnboardingStatus(prefs.getUserId(), prefs.getLocationId(),
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    cloud.deviceJoins("POD0002", "02:11:22:33:44:55", "Bea's phone", "phone", null);
    cloud.raiseAlert("POD0002");
    cloud.raiseAlert("02:11:22:33:44:55");

    Application app = RuntimeEnvironment.getApplication();
    // startHomeScreen only starts an intent; the shadow application captures it, so MainActivity
    // is built from exactly what the app would start.
    MainActivity.Companion.startHomeScreen(app, false);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    AlertSheet sheet = activity.findViewById(R.id.AlertSheet);
    // The badge and the cards arrive asynchronously, so the wait ends only when both health cards
    // are in the sheet's list.
    waitFor(() -> sheet.alertBadge != null && healthCards(sheet) == 2);
    assertEquals(2, healthCards(sheet));
    sheet.alertBadge.getActionView().performClick();
    RecyclerView cards = sheet.recyclerView;
    // The adapter receives the cards after the tap, so the test waits until it holds all of them
    // before looking up positions.
    waitFor(() -> cards.getAdapter().getItemCount() == sheet.alertCards.size());
    // An explicit measure and layout at 1080 by 4000 pixels makes the list bind a view holder for
    // each card. The lookup by adapter position below then finds one for every index.
    cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    cards.layout(0, 0, 1080, 4000);
    int opened = 0;
    for (int i = 0; i < sheet.adapter.getItemCount(); i++) {
      AlertCard card = sheet.adapter.getCurrentList().get(i);
      if (!(card instanceof NodeAlertCard) && !(card instanceof DeviceAlertCard)) continue;
      cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Button_primary).performClick();
      // Idling lets the work posted by the click start the next activity before the shadow is
      // asked for it.
      shadowOf(Looper.getMainLooper()).idle();
      Intent screen = shadowOf(activity).getNextStartedActivity();
      if (card instanceof NodeAlertCard) {
        assertEquals(PodTroubleshootingActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("POD0002", ((NodeAlertCard) Parcels.unwrap(screen.getParcelableExtra("EXTRA_ALERT_CARD"))).nodeId);
      } else {
        assertEquals(DeviceDetailsActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("02:11:22:33:44:55", screen.getStringExtra("EXTRA_DEVICE_MAC"));
      }
      opened++;
    }
    // A count of exactly two means both health cards were found and each opened its screen.
    assertEquals(2, opened);
  }

  private static long healthCards(AlertSheet sheet) {
    // Only pod and device cards count toward the expected two; other alert cards in the list are
    // ignored.
    return sheet.alertCards.stream().filter(c -> c instanceof NodeAlertCard || c instanceof DeviceAlertCard).count();
  }

  @Test
  public void eachTypeHasItsTextAndTarget() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    Application app = RuntimeEnvironment.getApplication();

    Notification offline = receive("type", "networkOffline");
    assertEquals(app.getString(R.string.network_is_offline), title(offline));
    // A missing extra reads as the default 0, which no fragment id equals, so this cannot pass by
    // accident.
    assertEquals(R.id.homeScreenFragment, target(offline).getIntExtra("EXTRA_OPEN_FRAGMENT", 0));

    // A blocked anomaly opens the quarantined device over home and the device's details.
    Notification anomaly = receive("type", "anomalyBlacklisted", "mac", "02:11:22:33:44:55",
        "fqdn", "bad.example.com", "deviceName", "Ann's phone", "locationId", "L1");
    assertEquals(app.getString(R.string.suspicious_activity_blocked), title(anomaly));
    // Three saved intents form the back stack, and the last one carries the fqdn and MAC from the
    // message.
    assertEquals(3, shadowOf(anomaly.contentIntent).getSavedIntents().length);
    Intent quarantine = target(anomaly);
    assertEquals(R.id.quarantinedDeviceFragment, quarantine.getIntExtra("EXTRA_OPEN_FRAGMENT", 0));
    assertEquals("bad.example.com", quarantine.getStringExtra("EXTRA_FQDN"));
    assertEquals("02:11:22:33:44:55", quarantine.getStringExtra("EXTRA_MAC"));

    // A blocked inbound connection with no place for its coordinates names the address, and opens the device's access page.
    Notification inbound = receive("type", "inboundIpBlock", "ip", "203.0.113.9", "deviceName", "Camera",
        "mac", "02:11:22:33:44:66", "latitude", "0", "longitude", "0");
    assertEquals(app.getString(R.string.remote_connection_blocked), title(inbound));
    assertTrue(inbound.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("203.0.113.9"));
    // The tap's top intent names the access activity directly.
    assertEquals(MelneVoAccessActivity.class.getName(), target(inbound).getComponent().getClassName());

    // A message of no known type, from an unknown sender, is not shown.
    assertEquals(null, receive("from", "12345", "type", "somethingElse"));
  }
}
