/*
 * Tests the ISP speed dashboard in two ways. The two UI tests start a CloudStandIn, sign in, claim
 * an online gateway and record one speed result. They then launch DashboardActivity from the
 * intent its static start queues on a throwaway caller, drive its pager pages, buttons and
 * auto-run switch, and confirm the state the CloudStandIn reports back through CustomerApi. The
 * other two tests call DashboardCharts' static helpers directly on objects built by device and
 * chart, with no network. Each UI test shuts down its own CloudStandIn in finally.
 */
package com.zenlafen.plume.presentation.ispSpeedTest;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.StandInHost;
import app.di.AppComponentImpl;

import app.calvavia.ChartPeriod;
import app.calvavia.DashboardCharts;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.DeviceConsumption;
import com.zenlafen.plume.network.model.PeriodChart;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

/** ISP speed dashboard: the stand-in's tests by period, a test run, auto-run; the chart computations. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

  @Test
  public void theDashboardShowsTheGatewaysTestsByPeriodRunsATestAndSavesAutoRun() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      AppComponentImpl component = StandInHost.component();
      CustomerApi api = component.customerApi.get();
      StandInHost.signedIn(cloud);
      String user = component.preferences.get().getUserId();
      String location = component.preferences.get().getLocationId();
      StandInHost.claimedOnline(cloud, "GW0001");
      // Seeds the latest test at 95.5 down and 12.5 up, the numbers that the text checks below
      // look for.
      cloud.speedTestResult(location, 95.5, 12.5);

      // Started as the device speed test's ISP results start it.
      Activity caller = Robolectric.buildActivity(Activity.class).create().get();
      // start only queues an intent on the caller; the shadow hands it back so the real activity
      // can be built with it.
      DashboardActivity.start(caller, false);
      Intent intent = shadowOf(caller).getNextStartedActivity();
      DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
      // Pages are created after the data arrives, and pageViews fills by pager position as they
      // are made, so both the adapter and a first page are awaited.
      waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.pageViews.size() > 0);
      assertTrue(activity.speedLevelText.getText().toString().contains("95.5"));
      View day = activity.pagerAdapter.pageViews.get(0);
      assertTrue(((TextView) day.findViewById(R.id.TextView_mostRecentTest)).getText().toString().contains("95.5"));
      // Position 0 is the day period, whose total label is formatted with the twenty-four-hour
      // string.
      assertEquals(activity.getString(R.string.total_data_downloaded_last_x, activity.getString(R.string.twenty_four_hrs)),
          ((TextView) day.findViewById(R.id.TextView_totalDataConsumed)).getText().toString());
      // Jumping to position 2 without smooth scrolling makes the pager create that page; its view
      // is read only after it appears in pageViews. Position 2 is the month, labelled thirty days.
      activity.viewPager.setCurrentItem(2, false);
      waitFor(() -> activity.pagerAdapter.pageViews.containsKey(2));
      assertEquals(activity.getString(R.string.total_data_downloaded_last_x, activity.getString(R.string.thirty_days)),
          ((TextView) activity.pagerAdapter.pageViews.get(2).findViewById(R.id.TextView_totalDataConsumed)).getText().toString());

      // Upload shows the upload of the same test.
      activity.uploadButton.performClick();
      // The idle lets the redraw run, so the same day page then shows the seeded upload of 12.5.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(((TextView) activity.pagerAdapter.pageViews.get(0).findViewById(R.id.TextView_mostRecentTest)).getText().toString().contains("12.5"));

      // Check speed asks the gateway for a test; the one it reports next is the user's.
      activity.pagerAdapter.pageViews.get(0).findViewById(R.id.View_checkSpeed).performClick();
      // The CloudStandIn keeps the request pending until a result is posted; the result posted
      // next answers it.
      waitFor(() -> cloud.speedTestPending(location));
      cloud.speedTestResult(location, 101.0, 15.0);
      List<Chart> tests = api.getDashboard(user, location).blockingGet().day.chart;
      // The last day entry is the newest test, and its trigger is MANUAL because it answered the
      // user's request.
      assertEquals(Chart.Trigger.MANUAL, tests.get(tests.size() - 1).trigger);

      // Auto-run is on for a new location; the user turns it off.
      SwitchCompat autoRun = activity.pagerAdapter.pageViews.get(0).findViewById(R.id.Switch_autoTest);
      assertTrue(autoRun.isChecked());
      autoRun.performClick();
      // The switch change reaches the service asynchronously, so the dashboard is fetched again
      // until enable reads false.
      waitFor(() -> !api.getDashboard(user, location).blockingGet().dashboard.autoRun.enable);
      assertFalse(api.getDashboard(user, location).blockingGet().dashboard.autoRun.enable);
      // The confirmation is a sentence, not a pattern waiting for an argument.
      waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
      assertEquals(activity.getString(R.string.successfully_updated), ShadowToast.getTextOfLatestToast());
      // A leftover % would mean a format string was shown without its argument.
      assertFalse(ShadowToast.getTextOfLatestToast().contains("%"));
    } finally {
      cloud.shutdown();
    }
  }

  @Test
  public void aSpeedTestTheServiceRefusesBringsTheButtonBack() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      StandInHost.signedIn(cloud);
      String location = StandInHost.component().preferences.get().getLocationId();
      StandInHost.claimedOnline(cloud, "GW0001");
      cloud.speedTestResult(location, 95.5, 12.5);
      Activity caller = Robolectric.buildActivity(Activity.class).create().get();
      DashboardActivity.start(caller, false);
      DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class,
          shadowOf(caller).getNextStartedActivity()).setup().get();
      waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.pageViews.size() > 0);

      // The gateway has gone offline, so the service refuses the test.
      cloud.podOffline("GW0001");
      View checkSpeed = activity.pagerAdapter.pageViews.get(0).findViewById(R.id.View_checkSpeed);
      checkSpeed.performClick();
      // The button is re-enabled once the refusal is handled, so waiting for that is waiting for
      // the failure path to finish.
      waitFor(checkSpeed::isEnabled);

      assertTrue(checkSpeed.isEnabled());
      // Full opacity, enabled state and no pending request together show the button was fully
      // restored.
      assertEquals(1f, checkSpeed.getAlpha(), 0f);
      assertFalse(cloud.speedTestPending(location));
    } finally {
      cloud.shutdown();
    }
  }

  /**
   * Sets only download and upload; the cumulative fields are left for computeCumulative to fill.
   */
  private static DeviceConsumption device(float download, float upload) {
    DeviceConsumption d = new DeviceConsumption();
    d.download = download;
    d.upload = upload;
    return d;
  }

  /**
   * One chart entry per download value, with upload a tenth of it; for 80 down that gives 8 up,
   * which maxValue checks below.
   */
  private static PeriodChart chart(float... downloads) {
    PeriodChart period = new PeriodChart();
    period.chart = new ArrayList<>();
    for (float download : downloads) {
      Chart c = new Chart();
      c.download = download;
      c.upload = download / 10;
      period.chart.add(c);
    }
    return period;
  }

  @Test
  public void cumulativeSharesPercentagesAndExtremaOfTheBars() {
    // Each device starts where the ones before it end.
    List<DeviceConsumption> devices = Arrays.asList(device(4, 1), device(3, 2), device(2, 5));
    // Trace: device 0 starts at 0, device 1 at 4, and device 2 at 4 + 3 = 7; its upload start is 1
    // + 2 = 3.
    DashboardCharts.computeCumulative(devices);
    assertEquals(0f, devices.get(0).cumulativeDownload, 0f);
    assertEquals(4f, devices.get(1).cumulativeDownload, 0f);
    assertEquals(7f, devices.get(2).cumulativeDownload, 0f);
    assertEquals(3f, devices.get(2).cumulativeUpload, 0f);

    // The first argument is the total: 1 of 3 gives 33 and 2 of 3 gives 67, so 66.7 rounds to the
    // nearest value; a zero total yields 0 rather than dividing by zero.
    assertEquals(33, DashboardCharts.percentOf(3, 1));
    assertEquals(67, DashboardCharts.percentOf(3, 2));
    assertEquals(0, DashboardCharts.percentOf(0, 0));

    // Zeros (no test in that slot) are never the minimum.
    PeriodChart period = chart(0, 50, 20, 80, 0);
    DashboardCharts.computeExtremaIndices(period);
    assertEquals(2, period.minIndexDownload);
    assertEquals(3, period.maxIndexDownload);
    assertEquals(80, DashboardCharts.maxValue(period, true));
    // The uploads are 0, 5, 2, 8, 0, so false selects upload and gives 8.
    assertEquals(8, DashboardCharts.maxValue(period, false));
  }

  @Test
  public void periodsPickTheirChartLabelAndAxis() {
    Context context = RuntimeEnvironment.getApplication();
    DashboardResponse response = new DashboardResponse();
    // Each period gets a single-entry chart, so assertSame shows exactly which object was picked.
    response.day = chart(1);
    response.week = chart(2);
    response.month = chart(3);
    // Indices 0, 1 and 2 map to day, week and month, the same order as the pager's pages.
    assertSame(response.day, DashboardCharts.chartForPeriod(DashboardCharts.periodFromIndex(0), response));
    assertSame(response.week, DashboardCharts.chartForPeriod(DashboardCharts.periodFromIndex(1), response));
    assertSame(response.month, DashboardCharts.chartForPeriod(DashboardCharts.periodFromIndex(2), response));
    assertEquals(context.getString(R.string.seven_days), DashboardCharts.periodLabel(ChartPeriod.WEEK, context));
    assertEquals(context.getString(R.string.thirty_days), DashboardCharts.periodLabel(ChartPeriod.MONTH, context));

    // The week's axis ends with today and starts with the day after today a week ago.
    String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
    // DAY_OF_WEEK runs from 1 to 7, and getShortWeekdays is indexed 1 to 7 with slot 0 empty, so
    // (today + i) % 7 + 1 is tomorrow for i = 0. Example: today 4 gives 5 first and, at i = 5, 9 %
    // 7 + 1 = 3; slot 6 is the localized today abbreviation.
    int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    String[] expected = new String[7];
    for (int i = 0; i < 6; i++) {
      expected[i] = weekdays[(today + i) % 7 + 1];
    }
    expected[6] = context.getString(R.string.today_abbreviated);
    assertArrayEquals(expected, DashboardCharts.axisLabels(ChartPeriod.WEEK, response, context));
    // The month axis has five labels even though this chart holds only one entry.
    assertEquals(5, DashboardCharts.axisLabels(ChartPeriod.MONTH, response, context).length);
  }
}
