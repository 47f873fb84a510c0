package com.zenlafen.plume.presentation.homescreen;

import static app.core.Screens.destination;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.animation.AppSettings;
import app.core.StandInHost;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.notification.alert.AlertCard;
import com.zenlafen.plume.notification.alert.AnomalyDetectedCard;
import com.zenlafen.plume.notification.alert.MultiPasswordFtuxCard;
import com.zenlafen.plume.notification.alert.RateThisAppCard;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.view.AlertSheet;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;

/** The home screen opened by its own starter for an onboarded account, and its routing by the nodes' state. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    // The routing test shuts the cloud down itself and sets the field to null, so it is not shut
    // down twice.
    if (cloud != null) cloud.shutdown();
  }

  /** Ann's onboarded location: gateway GW0001 online, Wi-Fi made, onboarding complete, one phone joined. */
  private void onboarded() throws Exception {
    // Creates the location that every test starts from, with one online gateway, a Wi-Fi network
    // and onboarding marked complete.
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    CustomerApi api = StandInHost.component().customerApi.get();
    AppPreferences prefs = StandInHost.component().preferences.get();
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(prefs.getUserId(), prefs.getLocationId(),
        new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    api.updateOnboardingStatus(prefs.getUserId(), prefs.getLocationId(),
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    // This MAC is the one the quarantine test later flags and the share test expects first in the
    // device list.
    cloud.deviceJoins("GW0001", "02:11:22:33:44:55", "Ann's phone", "phone", null);
  }

  private static MainActivity startHome() {
    // false means a normal open, not the first open after onboarding.
    return startHome(false);
  }

  /** MainActivity.startHomeScreen, as the verify-email screen calls it. */
  private static MainActivity startHome(boolean fromOnboarding) {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity.Companion.startHomeScreen(app, fromOnboarding);
    Intent intent = shadowOf(app).getNextStartedActivity();
    // The activity is built from the queued intent, so it receives the extras that startHomeScreen
    // put on it.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Whether a shown text view under root, with a height, reads text. */
  private static boolean shows(View root, String text) {
    // An invisible view hides its whole subtree, so the search stops there. A text view also
    // counts only if it has been laid out with a height, and contentEquals compares its characters
    // whatever the CharSequence type.
    if (root.getVisibility() != View.VISIBLE) return false;
    if (root instanceof TextView && root.getHeight() > 0 && text.contentEquals(((TextView) root).getText())) return true;
    if (root instanceof ViewGroup) {
      // Searches depth first and returns on the first match.
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  private static Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void theHomeScreenShowsTheFacadeAndSharesTheWifi() throws Exception {
    onboarded();
    MainActivity activity = startHome();
    assertEquals(R.id.homeScreenFragment, destination(activity));
    HomeScreenFragment home = (HomeScreenFragment) shown(activity);
    // Nothing below is checked until the presenter holds the cloud's devices.
    waitFor(() -> home.homePresenter.getDevices() != null);

    // The facade's devices reach the screen, and its Wi-Fi is what the share item sends.
    assertEquals("02:11:22:33:44:55", home.homePresenter.getDevices().get(0).mac);
    shadowOf(activity).clickMenuItem(R.id.menu_share);
    // The share item starts a chooser, and the SEND intent is carried inside it as EXTRA_INTENT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertNotNull(chooser);
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("Ann's Wi-Fi") && text.contains("wifipass123"));
    // The subject must equal the string built from the partner brand name and the stored user
    // name.
    assertEquals(activity.getString(R.string.share_wifi_subject,
        StandInHost.component().partnerPrefs.get().getPartnerBrandName(),
        StandInHost.component().preferences.get().getUserName()), share.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void aQuarantinedDeviceRaisesAHighPriorityAlertOnTheBadge() throws Exception {
    onboarded();
    // Quarantines the joined phone's MAC before home starts, so the first load already carries the
    // anomaly.
    cloud.quarantine("02:11:22:33:44:55", "bad.example.com");
    MainActivity activity = startHome();
    AlertSheet sheet = activity.findViewById(R.id.AlertSheet);
    // Waits for both cards and a visible badge, since they arrive after the activity is set up.
    waitFor(() -> sheet.alertCards.size() == 2 && sheet.alertBadge != null && sheet.alertBadge.isVisible());

    // The anomaly card (high) beside the multi-password card (low): the badge counts both, in the high colours.
    AnomalyDetectedCard card = (AnomalyDetectedCard) sheet.alertCards.stream()
        .filter(c -> c instanceof AnomalyDetectedCard).findFirst().get();
    assertEquals("bad.example.com", card.fqdn);
    assertTrue(sheet.alertCards.stream().anyMatch(c -> c instanceof MultiPasswordFtuxCard && c.priority == AlertCard.Priority.LOW));
    TextView badge = sheet.alertBadge.getActionView().findViewById(R.id.Button_alertBadge);
    assertEquals("2", badge.getText().toString());
    // The background's resource id shows the high-priority style, although one of the two cards is
    // low priority.
    assertEquals(R.drawable.high_priority_alert_badge, shadowOf(badge.getBackground()).getCreatedFromResId());

    // The badge opens the sheet with the cards.
    sheet.alertBadge.getActionView().performClick();
    // The adapter is filled after the click, and the RecyclerView children are checked further
    // down once they have been laid out.
    waitFor(() -> sheet.adapter.getItemCount() == 2);
    assertEquals(View.VISIBLE, sheet.getVisibility());
    assertEquals(2, sheet.adapter.getItemCount());
    // Both cards are drawn, each with its title and its button's word.
    RecyclerView cards = sheet.findViewById(R.id.RecyclerView_cards);
    waitFor(() -> cards.getChildCount() == 2);
    for (int i = 0; i < 2; i++) {
      TextView title = cards.getChildAt(i).findViewById(R.id.TextView_title);
      // A height above zero shows that the title was laid out, not just set.
      assertTrue(title.getHeight() > 0 && title.getText().length() > 0);
      assertTrue(((TextView) cards.getChildAt(i).findViewById(R.id.Button_primary)).getText().length() > 0);
    }
  }

  /** Whether home, once it has the facade, offers the rate card. */
  private static boolean offersRateCard() throws InterruptedException {
    // Each call builds a new activity, so the rate card is judged again from the current
    // preferences and onboarding age.
    MainActivity activity = startHome();
    HomeScreenFragment home = (HomeScreenFragment) shown(activity);
    waitFor(() -> home.homePresenter.getDevices() != null);
    AlertSheet sheet = activity.findViewById(R.id.AlertSheet);
    return sheet.alertCards.stream().anyMatch(c -> c instanceof RateThisAppCard);
  }

  @Test
  public void theRatePromptWaitsForAWeekAndSomeUse() throws Exception {
    onboarded();
    // Sets the app's start time to one minute before now.
    AppSettings.startTimeMillis = System.currentTimeMillis() - 60_000L;
    AppPreferences prefs = StandInHost.component().preferences.get();
    // Eight days since onboarding is more than the week the prompt waits for.
    cloud.onboardedDaysAgo(prefs.getLocationId(), 8);

    // A week on, but the topology seen once at most, Homepass unused and few devices: no prompt.
    prefs.incrementTopologyScreenSeenCount();
    assertFalse(offersRateCard());

    // Seen twice: the card, shown by itself the first time.
    prefs.incrementTopologyScreenSeenCount();
    assertTrue(offersRateCard());
    // The card was shown by itself this first time, and preferences record that.
    assertTrue(prefs.isRateCardAutoShown());

    // Onboarded three days ago: no prompt.
    cloud.onboardedDaysAgo(prefs.getLocationId(), 3);
    assertFalse(offersRateCard());
  }

  @Test
  public void homeRoutesByTheNodesState() throws Exception {
    onboarded();

    // The first home after onboarding: the post-boarding pages; the button on the last one goes home.
    MainActivity first = startHome(true);
    // The post-boarding page comes after home, so the wait is for that destination and for its
    // pager to exist.
    waitFor(() -> destination(first) == R.id.postBoardingFragment && first.findViewById(R.id.view_pager_boarding) != null, Duration.ofMillis(50));
    ViewPager pages = first.findViewById(R.id.view_pager_boarding);
    // Jumps to index 2, the last page, without animation, so the check reads that page's title.
    pages.setCurrentItem(2, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shows(pages, first.getResources().getStringArray(R.array.text_pager_titles)[2]));
    first.findViewById(R.id.floating_button).performClick();
    waitFor(() -> destination(first) == R.id.homeScreenFragment, Duration.ofMillis(50));
    // Passing the post-boarding pages records in preferences that the optimization card was seen.
    assertTrue(StandInHost.component().preferences.get().hasSeenOptimizationCard());

    // The gateway offline: the offline state.
    cloud.podOffline("GW0001");
    MainActivity offline = startHome();
    // Home is shown first and replaced by the state screen, so the wait is for the destination to
    // change.
    waitFor(() -> destination(offline) != R.id.homeScreenFragment);
    assertEquals(R.id.offlineStateFragment, destination(offline));
    assertTrue(shows(offline.getWindow().getDecorView(), offline.getString(R.string.network_offline_message)));

    // Every pod deleted: the all-pods-deleted state.
    AppPreferences prefs = StandInHost.component().preferences.get();
    StandInHost.component().customerApi.get()
        .deleteNode(prefs.getUserId(), prefs.getLocationId(), "GW0001").blockingAwait();
    MainActivity deleted = startHome();
    waitFor(() -> destination(deleted) != R.id.homeScreenFragment);
    assertEquals(R.id.allPodsDeletedStateFragment, destination(deleted));
    assertTrue(shows(deleted.getWindow().getDecorView(), deleted.getString(R.string.all_pods_deleted_message)));
    assertTrue(shows(deleted.getWindow().getDecorView(), deleted.getString(R.string.add_a_pod)));

    // The cloud out of reach: the error state.
    cloud.shutdown();
    // Cleared so that the teardown skips a second shutdown; every later request then fails to
    // reach the cloud.
    cloud = null;
    MainActivity unreachable = startHome();
    waitFor(() -> destination(unreachable) != R.id.homeScreenFragment);
    assertEquals(R.id.errorStateFragment, destination(unreachable));
    assertTrue(shows(unreachable.getWindow().getDecorView(), unreachable.getString(R.string.home_error_message)));
  }
}
