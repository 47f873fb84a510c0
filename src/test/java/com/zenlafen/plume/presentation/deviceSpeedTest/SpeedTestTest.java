package com.zenlafen.plume.presentation.deviceSpeedTest;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.cloud.CloudStandIn;

/** Device speed test: the stand-in's page and the injected script report through the app's JavaScript interface; results, arcs and descriptions. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

  private CloudStandIn cloud;

  @After
  public void tearDown() throws Exception {
    // One test swaps the computation scheduler, and resetting here keeps its virtual clock from
    // leaking into later tests.
    RxJavaPlugins.reset();
    if (cloud != null) cloud.shutdown();
  }

  /** Signed in, with one ISP test on the gateway; the screen started by its own starter. */
  private DeviceSpeedTestActivity open(double ispDownload, double ispUpload) throws Exception {
    cloud = StandInHost.start();
    AppComponentImpl component = StandInHost.component();
    StandInHost.signedIn(cloud);
    // The ISP result is stored under the signed-in account's location before the screen opens, so
    // the gauges can use it when they load.
    cloud.speedTestResult(component.preferences.get().getLocationId(), ispDownload, ispUpload);
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    DeviceSpeedTestActivity.start(caller, "Living room", "POD0001");
    Intent intent = shadowOf(caller).getNextStartedActivity();
    DeviceSpeedTestActivity activity = Robolectric.buildActivity(DeviceSpeedTestActivity.class, intent).setup().get();
    // The wait ends once the download arc's maximum has moved off 150, which the ISP result sets.
    waitFor(() -> activity.downloadGauge.arcView.getMaxValue() != 150f);
    return activity;
  }

  /** What the page's injected script calls, on the object the screen registered with its WebView. */
  private static SpeedTestJsInterface page(DeviceSpeedTestActivity activity) {
    // The cast recovers the app's own interface object, so tests call its handlers directly, as
    // the page would.
    return (SpeedTestJsInterface) shadowOf(activity.webView).getJavascriptInterface(SpeedTestJsInterface.JS_NAME);
  }

  private static void settle() {
    // Advances the main looper's clock by three seconds, so delayed posts run before the next
    // step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  @Test
  public void aTestReportedByThePageShowsAndKeepsItsResults() throws Exception {
    DeviceSpeedTestActivity activity = open(120.0, 20.0);
    SpeedTestJsInterface page = page(activity);
    page.statusHandler("page loaded");
    // Two download readings arrive, and the later one, 80.5, is the one kept as the result.
    page.speedHandler("{\"test\":\"download\",\"value\":60.1}");
    settle();
    page.speedHandler("{\"test\":\"download\",\"value\":80.5}");
    settle();
    page.startHandler("downloadFinished");
    settle();
    page.speedHandler("{\"test\":\"upload\",\"value\":15.25}");
    settle();
    page.startHandler("uploadFinished");
    settle();
    page.resultHandler("completed");
    settle();

    // 80.5 splits into 80 and .50, and being above 75 it falls in the blazing band.
    assertEquals("80", activity.downloadResults.speedText.getText().toString());
    assertEquals(".50", activity.downloadResults.fractionText.getText().toString());
    assertEquals("15", activity.uploadResults.speedText.getText().toString());
    assertEquals(".25", activity.uploadResults.fractionText.getText().toString());
    assertEquals(activity.getString(R.string.blazing_fast_speed), activity.cometaryLevelText.getText().toString());
    assertEquals(activity.getString(R.string.blazing_fast_device_desc), activity.cometaryResultsText.getText().toString());
    AppPreferences results = StandInHost.component().preferences.get();
    // The results also persist in preferences, with the name passed to the starter as their
    // source.
    assertEquals(80.5f, results.getDeviceDownloadSpeed(), 0.001f);
    assertEquals(15.25f, results.getDeviceUploadSpeed(), 0.001f);
    assertEquals("Living room", results.getDeviceSpeedSource());
    assertTrue(activity.testResultsText.getText().toString().contains("Living room"));
  }

  /**
   * The screen loads the stand-in's speed-test page (through the app's settings) and, once it has
   * loaded, injects the shipped script, which reports through each of the interface's methods.
   */
  @Test
  public void theLoadedPageGetsTheScriptThatReportsThroughTheInterface() throws Exception {
    DeviceSpeedTestActivity activity = open(120.0, 20.0);
    ShadowWebView web = shadowOf(activity.webView);
    assertEquals(cloud.url().replace("/api/", "/speedtest"), web.getLastLoadedUrl());

    // onPageFinished is called by hand to trigger the injection, because the shadow WebView loads
    // no page.
    web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
    String script = web.getLastEvaluatedJavascript();
    assertNotNull(script);
    assertTrue(script.contains("window." + SpeedTestJsInterface.JS_NAME));
    // getMethods lists public methods, including inherited ones. Every one annotated for
    // JavaScript must appear as a call in the script, so a handler missing from the script fails
    // here.
    for (Method method : SpeedTestJsInterface.class.getMethods()) {
      if (method.isAnnotationPresent(JavascriptInterface.class)) {
        assertTrue(method.getName(), script.contains("." + method.getName() + "("));
      }
    }
    // The values the presenter reads: {"test": ..., "value": ...}, "<test>Finished", "completed", "failed".
    for (String value : new String[] {"'download'", "'upload'", "test: test, value: value", "'Finished'", "'completed'", "'failed'"}) {
      assertTrue(value, script.contains(value));
    }
  }

  @Test
  public void aTestWhosePageNeverReportsFailsAfterThirtySeconds() throws Exception {
    TestScheduler clock = new TestScheduler();
    // The handler is installed before the screen opens, so any timer it starts on the computation
    // scheduler runs on the test's clock.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    DeviceSpeedTestActivity activity = open(120.0, 20.0);
    clock.advanceTimeBy(29, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
    assertNotEquals(activity.getString(R.string.speed_test_failed_to_init), activity.prepareText.getText().toString());

    clock.advanceTimeBy(1, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
    // One more second makes thirty, and the screen now shows the start failure.
    assertEquals(activity.getString(R.string.speed_test_failed_to_init), activity.prepareText.getText().toString());
  }

  @Test
  public void speedBandsArcMaximaColourStopsAndFractions() throws Exception {
    DeviceSpeedTestActivity activity = open(47.3, 12.7);
    // The ISP result sets each arc's maximum and its colour stops at 0, 25 % and 75 %.
    assertArrayEquals(new float[] {0, 13, 38, 50}, activity.downloadGauge.arcView.values, 0f);
    // Upload 12.7 gives a top of 13, and its stops of 3.25 and 9.75 are expected as 3 and 10.
    assertArrayEquals(new float[] {0, 3, 10, 13}, activity.uploadGauge.arcView.values, 0f);
    activity.showDashboardResults("Isp", 50.0, 12.0);
    // An exact 50 still rises to 60 and 12 rises to 13. Zero falls back to 100 and 20.
    assertEquals(60f, activity.downloadGauge.arcView.getMaxValue(), 0f);
    assertEquals(13f, activity.uploadGauge.arcView.getMaxValue(), 0f);
    activity.showDashboardResults("Isp", 0, 0);
    assertEquals(100f, activity.downloadGauge.arcView.getMaxValue(), 0f);
    assertEquals(20f, activity.uploadGauge.arcView.getMaxValue(), 0f);
    activity.showDashboardResults("Isp", 230.0, 150.0);
    assertEquals(240f, activity.downloadGauge.arcView.getMaxValue(), 0f);
    assertEquals(160f, activity.uploadGauge.arcView.getMaxValue(), 0f);

    // Bands of the download speed: basic below 10, decent to 30, speedy to 75, blazing above.
    float[] speeds = {9.9f, 10f, 29.9f, 30f, 75f, 75.5f};
    int[] levels = {R.string.basic_speed_for_browsing, R.string.hd_streaming_is_no_problem,
        R.string.hd_streaming_is_no_problem, R.string.thats_speedy, R.string.thats_speedy, R.string.blazing_fast_speed};
    int[] devices = {R.string.basic_device_desc, R.string.decent_device_desc, R.string.decent_device_desc,
        R.string.speedy_device_desc, R.string.speedy_device_desc, R.string.blazing_fast_device_desc};
    // The pairs straddle each edge: 10 and 30 already belong to the higher band, and 75 stays
    // speedy.
    for (int i = 0; i < speeds.length; i++) {
      // Settling first drains work posted for the previous value before the next one is set.
      settle();
      activity.downloadGauge.animateToValue(speeds[i], false);
      assertEquals("speed " + speeds[i], levels[i], activity.getSpeedDescription());
      assertEquals("speed " + speeds[i], devices[i], activity.getDeviceDescription());
    }

    // Whole part and two truncated fraction digits.
    activity.downloadResults.setSpeedValue(12.345);
    assertEquals("12.34", activity.downloadResults.speedText.getText() + "" + activity.downloadResults.fractionText.getText());
    activity.downloadResults.setSpeedValue(7.0);
    assertEquals("7.00", activity.downloadResults.speedText.getText() + "" + activity.downloadResults.fractionText.getText());
    activity.downloadResults.setSpeedValue(3.5);
    assertEquals("3.50", activity.downloadResults.speedText.getText() + "" + activity.downloadResults.fractionText.getText());
  }
}
