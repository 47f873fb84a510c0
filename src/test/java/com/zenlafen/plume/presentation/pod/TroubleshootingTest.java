package com.zenlafen.plume.presentation.pod;

import static app.core.Screens.laidOut;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.StandInHost;
import app.onboarding.ui.BuyPodFragment;
import app.onboarding.ui.PodTooCloseFragment;
import app.onboarding.ui.PodTooFarFragment;
import app.pod.troubleshoot.KingPodNotConnectedFragment;
import app.pod.troubleshoot.KingPodNotPoweredFragment;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.device.DeviceTroubleshootingActivity;
import com.zenlafen.plume.presentation.home.PlumeDownTroubleshootingActivity;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.cloud.CloudStandIn;

/** Pod, device and offline troubleshooting: each screen's pages and choices; a device's opened from its alert card. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {

  private static final String MAC = "02:11:22:33:44:55";
  /**
   * Only the slow-device test sets this; in the other tests it stays null, which is why shutdown
   * is guarded.
   */
  private CloudStandIn cloud;

  /**
   * Runs after every test, including those that never start a cloud.
   */
  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /**
   * Builds a bare alert whose only field set is the time its state changed, which is all the
   * weak-pod card here is given.
   */
  private static Alert alertSince(Date changedAt) {
    Alert alert = new Alert();
    alert.alertChangedAt = changedAt;
    return alert;
  }

  @Test
  public void aWeakPodIsExplainedOnThreePagesEndingWithBuyingAPod() {
    NodeAlertCard card = new NodeAlertCard();
    card.podName = "Kitchen";
    card.alert = alertSince(new Date());
    // A plain activity acts as the caller so that the intent start() builds can be taken from its
    // shadow, which checks that the card's pod name reaches the screen through that intent.
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    PodTroubleshootingActivity.start(caller, card);
    PodTroubleshootingActivity activity = Robolectric.buildActivity(PodTroubleshootingActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    // Drains pending main-looper work so the title and pager are filled before they are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.pod_has_weak_connection, "Kitchen"),
        ((TextView) activity.findViewById(R.id.TextView_title)).getText().toString());

    ViewPager pager = activity.findViewById(R.id.ViewPager_troubleshooting);
    // The three pages come in a fixed order (too far, too close, buy a pod), and the calls below
    // check each one by its position.
    assertEquals(3, pager.getAdapter().getCount());
    Fragment tooFar = page(activity, pager, 0, PodTooFarFragment.class);
    assertEquals("Kitchen", ((TextView) tooFar.requireView().findViewById(R.id.TextView_troubledPod)).getText().toString());
    // Both learn-more links lead to the same help URL; assertWebPage consumes the started intent,
    // so each check sees only the launch from the click just before it.
    tooFar.requireView().findViewById(R.id.TextView_learnMore).performClick();
    assertWebPage(activity, R.string.pod_help_url);
    page(activity, pager, 1, PodTooCloseFragment.class).requireView().findViewById(R.id.TextView_learnMore).performClick();
    assertWebPage(activity, R.string.pod_help_url);
    page(activity, pager, 2, BuyPodFragment.class).requireView().findViewById(R.id.Button_buyPod).performClick();
    assertWebPage(activity, R.string.buy_pod_url);
  }

  /**
   * A device's poor-health alert: the alert card in its details opens its troubleshooting, which
   * offers a pod or answers that performance is acceptable, which clears the alert in the cloud.
   */
  @Test
  public void aSlowDevicesAlertCardOffersAPodOrClearsTheAlertAsAcceptable() throws Exception {
    // Builds a signed-in location with an online gateway, a Wi-Fi network, one joined device and
    // an alert raised on that device, before any screen opens.
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(session.getUserId(), session.getLocationId(), new WifiNetworkRequest("Lee Home", "wifipass123")).blockingFirst();
    cloud.deviceJoins("GW0001", MAC, "Bea's phone", "phone", null);
    cloud.raiseAlert(MAC);
    // The topology graph the details read from the cache, as the home screen stores it.
    StandInHost.component().customerRepository.get().getForceGraph(CustomerRepository.CachePolicy.NETWORK_ONLY)
        .subscribeOn(Schedulers.io()).blockingFirst();

    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    DeviceDetailsActivity.startForMac(caller, MAC);
    DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    // The alert sheet loads in the background, so the test polls until the single alert raised
    // above has become a card.
    waitFor(() -> details.alertSheet.alertCards.size() == 1);
    // Tapping the badge's action view opens the sheet's list of cards.
    details.alertSheet.alertBadge.getActionView().performClick();
    RecyclerView cards = details.alertSheet.recyclerView;
    waitFor(() -> cards.getAdapter().getItemCount() == 1);
    // laidOut forces a layout pass so that the first view holder exists before its primary button
    // is clicked.
    laidOut(cards).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Button_primary).performClick();
    // The screen is started for a result, so the outcome of troubleshooting can be handed back to
    // the details screen below.
    ShadowActivity.IntentForResult troubleshooting = shadowOf(details).getNextStartedActivityForResult();
    assertEquals(DeviceTroubleshootingActivity.class.getName(), troubleshooting.intent.getComponent().getClassName());

    DeviceTroubleshootingActivity activity = Robolectric.buildActivity(DeviceTroubleshootingActivity.class, troubleshooting.intent).setup().get();
    // Advances five seconds of main-looper time so that delayed work on the screen has run before
    // the device and pod names are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals("Bea's phone", ((TextView) activity.findViewById(R.id.TextView_device)).getText().toString());
    // The expected pod name is the first entry of the device's leaf-to-root path, as held by the
    // details screen.
    assertEquals(details.device.leafToRoot.get(0).nickname, ((TextView) activity.findViewById(R.id.TextView_pod)).getText().toString());
    activity.findViewById(R.id.TextView_buyPod).performClick();
    assertWebPage(activity, R.string.buy_pod_url);
    activity.findViewById(R.id.TextView_performanceAcceptable).performClick();
    assertTrue(activity.isFinishing());
    // The two activities are built separately, so the test passes the result code and intent back
    // to the details screen itself; the wait below then polls the cloud until the device has no
    // alerts.
    shadowOf(details).receiveResult(troubleshooting.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    waitFor(() -> alerts(api).isEmpty());
    assertTrue(alerts(api).isEmpty());
  }

  /**
   * Reads the device's alerts from the customer API rather than the repository, using the
   * session's user and location ids.
   */
  private static List<Alert> alerts(CustomerApi api) {
    AppPreferences session = StandInHost.component().preferences.get();
    return api.getDevice(session.getUserId(), session.getLocationId(), MAC, null).blockingGet().alerts;
  }

  @Test
  public void anOfflineNetworkShowsNotConnectedThenNotPoweredWithTheirDiagrams() {
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    // The offline screen takes no arguments; only its two pages and their diagram links are
    // checked.
    PlumeDownTroubleshootingActivity.start(caller);
    PlumeDownTroubleshootingActivity activity = Robolectric.buildActivity(PlumeDownTroubleshootingActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    ViewPager pager = activity.findViewById(R.id.ViewPager_troubleshooting);
    // Two pages: not connected first, then not powered.
    assertEquals(2, pager.getAdapter().getCount());
    page(activity, pager, 0, KingPodNotConnectedFragment.class).requireView().findViewById(R.id.TextView_viewDiagrams).performClick();
    assertWebPage(activity, R.string.plume_offline_url);
    page(activity, pager, 1, KingPodNotPoweredFragment.class).requireView().findViewById(R.id.TextView_viewDiagrams).performClick();
    assertWebPage(activity, R.string.plume_offline_url);
  }

  /** Turns the pager to the page and returns its fragment. */
  private static Fragment page(FragmentActivity activity, ViewPager pager, int position, Class<? extends Fragment> kind) {
    // Switches without smooth scrolling, then idles the looper so the pager has attached the
    // page's fragment. The first attached fragment of the wanted class is returned; if none
    // matches, the test fails and names the class.
    pager.setCurrentItem(position, false);
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (kind.isInstance(f)) return f;
    }
    throw new AssertionError("no page " + kind.getSimpleName());
  }

  private static void assertWebPage(Activity activity, int urlRes) {
    // Each call takes the next started intent, so each call consumes the launch from exactly one
    // click. The URL travels as the string extra keyed URL_EXTRA.
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(activity.getString(urlRes), web.getStringExtra("URL_EXTRA"));
  }
}
