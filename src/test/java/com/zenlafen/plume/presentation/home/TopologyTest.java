package com.zenlafen.plume.presentation.home;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.navigation.Navigation;

import app.core.StandInHost;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.topology.presenter.TopologyFragmentArgs;

import com.google.gson.JsonParser;
import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudStandIn;

/** The topology page opened from the home screen, its force graph, pod taps and the label-pods sheet. */
@RunWith(RobolectricTestRunner.class)
public class TopologyTest {

  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    // The cloud is started inside homeWithTwoPods, not before each test, so it is null if a test
    // stopped before that point.
    if (cloud != null) cloud.shutdown();
  }

  /** An onboarded location with a gateway and one more pod, both online, opened on the home screen. */
  private MainActivity homeWithTwoPods() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    CustomerApi api = StandInHost.component().customerApi.get();
    AppPreferences prefs = StandInHost.component().preferences.get();
    for (String serial : new String[] {"GW0001", "POD0002"}) {
      StandInHost.claimedOnline(cloud, serial);
    }
    // Marks the location's onboarding complete before home opens, matching the onboarded location
    // the helper describes.
    api.updateOnboardingStatus(prefs.getUserId(), prefs.getLocationId(),
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    Application app = RuntimeEnvironment.getApplication();
    MainActivity.Companion.startHomeScreen(app, false);
    // startHomeScreen only queues an intent on the application, so that intent is taken from its
    // shadow and used to build the activity with its extras.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static TopologyFragment topology(MainActivity activity) {
    // The nav host's primary navigation fragment is the current destination; the cast fails if the
    // topology page is not the one shown.
    return (TopologyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void theHomeNetworkOpensTheTopologyPageWithTheForceGraph() throws Exception {
    MainActivity activity = homeWithTwoPods();
    activity.findViewById(R.id.homeNetworkView).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.topology,
        Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId());

    // The page is the app's asset, and it calls the interface the fragment gives it.
    WebView webView = topology(activity).webView;
    // The assertion below expects the asset URL only after a global layout is dispatched by hand.
    webView.getViewTreeObserver().dispatchOnGlobalLayout();
    assertEquals("file:///android_asset/topology/index.html", shadowOf(webView).getLastLoadedUrl());
    String page;
    // Reads the asset itself to check both ends of the bridge: the page defines updateData, which
    // the app calls, and it calls Android.onPodSelected, which the fragment handles.
    try (InputStream in = activity.getAssets().open("topology/index.html")) {
      page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertTrue(page.contains("function updateData(") && page.contains("Android.onPodSelected("));

    // Once the page has loaded, the cloud's force graph goes to it.
    shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    // String.valueOf turns a missing script into the text "null", so the wait keeps polling until
    // a script naming the second pod has been evaluated.
    waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("POD0002"));
    String script = shadowOf(webView).getLastEvaluatedJavascript();
    // The expected script begins with a space before updateData.
    assertTrue(script, script.startsWith(" updateData(JSON.stringify(") && script.contains("GW0001"));

    // A live update on the location's topology channel reaches the page as well.
    cloud.publish(StandInHost.component().preferences.get().getLocationId() + ".topology", JsonParser.parseString(
        "{\"vertices\":[{\"id\":\"GW0001\",\"type\":\"pod\",\"label\":\"Live gateway\"}],\"edges\":[]}")
        .getAsJsonObject());
    waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("Live gateway"));
    assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("Live gateway"));

    // A tapped pod opens its details.
    ((JsTopologyInterface) shadowOf(webView).getJavascriptInterface("Android")).onPodSelected("POD0002");
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(PodDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals("POD0002", details.getStringExtra("EXTRA_POD_SERIAL"));
  }

  /**
   * Builds nodes with only their ids set, numbered from zero: a count of 3 gives POD0000, POD0001
   * and POD0002, none with a name.
   */
  private static List<Node> unnamedPods(int count) {
    List<Node> nodes = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      Node node = new Node();
      node.id = "POD000" + i;
      nodes.add(node);
    }
    return nodes;
  }

  @Test
  public void theLabelPodsSheetShowsForThreeUnnamedPodsInTheFirstVisit() throws Exception {
    MainActivity activity = homeWithTwoPods();
    // Opens the topology page with the first-visit flag set, which the sheet's rules below depend
    // on.
    Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(R.id.topology,
        new TopologyFragmentArgs.TopologyFragmentArgsBuilder().setFtux(true).build().toBundle());
    shadowOf(Looper.getMainLooper()).idle();
    TopologyFragment topology = topology(activity);

    // Two unnamed pods: no sheet, and the question stays open.
    topology.maybeShowLabelPodsSheet(unnamedPods(2));
    assertNull(topology.labelPodsSheet);
    assertFalse(PreferencesStore.isIgnorePodLabelToolTip());

    // Snoozed an hour ago: no sheet yet.
    PreferencesStore.setLastSnoozeTime(System.currentTimeMillis() - 3600_000L);
    topology.maybeShowLabelPodsSheet(unnamedPods(3));
    assertNull(topology.labelPodsSheet);

    // Snoozed two days ago, shown twice before: the sheet, with labels only.
    PreferencesStore.setLastSnoozeTime(System.currentTimeMillis() - 2 * 86400_000L);
    PreferencesStore.setPodNamingSnoozeCount(2);
    topology.maybeShowLabelPodsSheet(unnamedPods(3));
    // The sheet is shown through the main looper, so it is idled before the field is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(topology.labelPodsSheet);
    assertTrue(topology.labelPodsSheet.getArguments().getBoolean("EXTRA_CAN_IGNORE"));

    // Outside the first visit, with the topology never viewed: marked done for good.
    topology.getArguments().putBoolean("isFtux", false);
    PreferencesStore.setTopologyViewCount(false);
    topology.maybeShowLabelPodsSheet(unnamedPods(3));
    assertTrue(PreferencesStore.isIgnorePodLabelToolTip());
  }
}
