package com.zenlafen.plume.presentation.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.onboarding.ui.BuyPodFragment;
import app.onboarding.ui.PodTooCloseFragment;
import app.onboarding.ui.PodTooFarFragment;
import app.pod.troubleshoot.KingPodNotConnectedFragment;
import app.pod.troubleshoot.KingPodNotPoweredFragment;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.notification.alert.DeviceAlertCard;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.zenlafen.plume.presentation.device.DeviceTroubleshootingActivity;
import com.zenlafen.plume.presentation.home.PlumeDownTroubleshootingActivity;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pod, device and offline troubleshooting (job 13): each screen's pages and choices. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {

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
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    PodTroubleshootingActivity.start(caller, card);
    PodTroubleshootingActivity activity = Robolectric.buildActivity(PodTroubleshootingActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.pod_has_weak_connection, "Kitchen"),
        ((TextView) activity.findViewById(R.id.TextView_title)).getText().toString());

    ViewPager pager = activity.findViewById(R.id.ViewPager_troubleshooting);
    assertEquals(3, pager.getAdapter().getCount());
    Fragment tooFar = page(activity, pager, 0, PodTooFarFragment.class);
    assertEquals("Kitchen", ((TextView) tooFar.requireView().findViewById(R.id.TextView_troubledPod)).getText().toString());
    tooFar.requireView().findViewById(R.id.TextView_learnMore).performClick();
    assertWebPage(activity, R.string.pod_help_url);
    page(activity, pager, 1, PodTooCloseFragment.class).requireView().findViewById(R.id.TextView_learnMore).performClick();
    assertWebPage(activity, R.string.pod_help_url);
    page(activity, pager, 2, BuyPodFragment.class).requireView().findViewById(R.id.Button_buyPod).performClick();
    assertWebPage(activity, R.string.buy_pod_url);
  }

  @Test
  public void aSlowDeviceOffersAPodOrHandsItsCardBackAsAcceptable() {
    DeviceAlertCard card = new DeviceAlertCard();
    card.deviceName = "Bea's phone";
    card.deviceIcon = "phone";
    card.podName = "Kitchen";
    card.alert = alertSince(new Date());
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    // No starter in the code: the caller hands the card over under EXTRA_ALERT_CARD (DeviceDetailsActivity reads it back).
    Intent intent = new Intent(caller, DeviceTroubleshootingActivity.class).putExtra("EXTRA_ALERT_CARD", Parcels.wrap(card));
    DeviceTroubleshootingActivity activity = Robolectric.buildActivity(DeviceTroubleshootingActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals("Bea's phone", ((TextView) activity.findViewById(R.id.TextView_device)).getText().toString());
    assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.TextView_pod)).getText().toString());

    activity.findViewById(R.id.TextView_buyPod).performClick();
    assertWebPage(activity, R.string.buy_pod_url);
    activity.findViewById(R.id.TextView_performanceAcceptable).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    DeviceAlertCard answered = Parcels.unwrap(shadowOf(activity).getResultIntent().getParcelableExtra("EXTRA_ALERT_CARD"));
    assertEquals("Bea's phone", answered.deviceName);
  }

  @Test
  public void anOfflineNetworkShowsNotConnectedThenNotPoweredWithTheirDiagrams() {
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    PlumeDownTroubleshootingActivity.start(caller);
    PlumeDownTroubleshootingActivity activity = Robolectric.buildActivity(PlumeDownTroubleshootingActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    ViewPager pager = activity.findViewById(R.id.ViewPager_troubleshooting);
    assertEquals(2, pager.getAdapter().getCount());
    page(activity, pager, 0, KingPodNotConnectedFragment.class).requireView().findViewById(R.id.TextView_viewDiagrams).performClick();
    assertWebPage(activity, R.string.plume_offline_url);
    page(activity, pager, 1, KingPodNotPoweredFragment.class).requireView().findViewById(R.id.TextView_viewDiagrams).performClick();
    assertWebPage(activity, R.string.plume_offline_url);
  }

  /** Turns the pager to the page and returns its fragment. */
  private static Fragment page(FragmentActivity activity, ViewPager pager, int position, Class<? extends Fragment> kind) {
    pager.setCurrentItem(position, false);
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (kind.isInstance(f)) return f;
    }
    throw new AssertionError("no page " + kind.getSimpleName());
  }

  private static void assertWebPage(Activity activity, int urlRes) {
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(activity.getString(urlRes), web.getStringExtra("URL_EXTRA"));
  }
}
