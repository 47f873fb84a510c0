/*
 * Lays out and fills a speed chart made of three inflated children: a background, a recycler of
 * chart points and a min/max overlay. The view takes its parent's full width and a height of half
 * that width, clipped or replaced by the parent's height constraint. updateChart feeds all three
 * children from one dashboard response, with one shared scale maximum taken from the background.
 * The speed-test state reaches the children only for the day period; every other period sees it as
 * inactive. initViews runs in every constructor, so the child fields are set before any other
 * method reads them.
 */
package com.zenlafen.plume.presentation.ispSpeedTest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.PeriodChart;
import com.zenlafen.plume.notification.pubnub.model.DashboardObject;
import com.zenlafen.plume.presentation.view.CalvaViaMinMaxLayer;
import com.zenlafen.plume.presentation.view.calvavia.CalvaViaBackground;
import com.zenlafen.plume.presentation.view.calvavia.CalvaViaRecyclerView;
import com.vodafone.superwifi.R;

import app.dashboard.DashboardPagerAdapter;
import app.calvavia.ChartPeriod;
import app.calvavia.DashboardCharts;

public class CalvaVia extends FrameLayout {
  public CalvaViaRecyclerView chartRecyclerView;
  public CalvaViaBackground chartBackground;
  public CalvaViaMinMaxLayer minMaxLayer;

  public CalvaVia(Context context) {
    super(context);
    initViews();
  }

  public CalvaVia(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public CalvaVia(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * The layout is inflated with attachToRoot true, so its views become children of this
   * FrameLayout and can be found by id.
   */
  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.speeds_chart, this, true);
    chartBackground = (CalvaViaBackground) findViewById(R.id.CalvaViaBackground);
    chartRecyclerView = (CalvaViaRecyclerView) findViewById(R.id.CalvaViaRecyclerView);
    minMaxLayer = (CalvaViaMinMaxLayer) findViewById(R.id.View_minMax);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int chartWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    // Height defaults to half the width unless the parent constrains it
    int chartHeight = (int) (chartWidth / 2f);

    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    // For a width of 800 the default height is 400. EXACTLY 300 gives 300, AT_MOST 600 keeps 400,
    // AT_MOST 300 gives 300, and UNSPECIFIED keeps 400.
    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        chartHeight = maxHeight;
        break;
      case View.MeasureSpec.AT_MOST:
        chartHeight = Math.min(chartHeight, maxHeight);
        break;
      default:
    }

    // Children get AT_MOST specs, so they may be smaller than the chart box but not larger. The
    // width mode is ignored, and the spec's size is always used as the width.
    int chartWidthMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(chartWidth, View.MeasureSpec.AT_MOST);
    int chartHeightMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(chartHeight, View.MeasureSpec.AT_MOST);

    for (int i = 0, n = getChildCount(); i < n; i++) {
      View child = getChildAt(i);
      // GONE children take no space, so measuring them is skipped.
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, chartWidthMeasureSpec, chartHeightMeasureSpec);
    }

    setMeasuredDimension(chartWidth, chartHeight);
  }

  public void updateChart(DashboardResponse data, ChartPeriod period, boolean isDownload,
      DashboardPagerAdapter.SpeedTestState lastSpeedTestState, Chart lastSpeedTest) {
    // This maximum becomes the common scale passed to the recycler, so the points are sized
    // against the same top value the background uses.
    int maxValue = chartBackground.computeMaxValue(period, data, isDownload);

    DashboardPagerAdapter.SpeedTestState speedTestState =
        period == ChartPeriod.DAY ? lastSpeedTestState : DashboardPagerAdapter.SpeedTestState.INACTIVE;

    chartBackground.setData(data, period, isDownload);

    int minIndex = (int) DashboardCharts.minIndex(data, period, isDownload);
    int peakIndex = (int) DashboardCharts.maxIndex(data, period, isDownload);
    PeriodChart periodChart = DashboardCharts.chartForPeriod(period, data);
    // The pool for view type 0 is sized to the number of points in this period, so every point's
    // holder can be kept for reuse.
    chartRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, periodChart.chart.size());
    chartRecyclerView.setChartData(periodChart.chart, period, minIndex, peakIndex, isDownload,
        maxValue, minMaxLayer, speedTestState);

    float minValue = DashboardCharts.minValue(data, period, isDownload);
    float maxValue1 = DashboardCharts.peakValue(data, period, isDownload);
    // The raw lastSpeedTestState is passed here, but getChartValue repeats the day check itself.
    float latestValue = getChartValue(period, lastSpeedTestState, isDownload, lastSpeedTest);

    minMaxLayer.setMinMaxValues(minValue, maxValue1, speedTestState, latestValue);
  }

  /**
   * Returns 0 unless the period is DAY, the state is COMPLETED and the test status is SUCCESS.
   * lastSpeedTest is dereferenced only when the first two conditions hold. For example, DAY,
   * COMPLETED and SUCCESS with isDownload false and an upload of 42.5 returns 42.5.
   */
  public final float getChartValue(ChartPeriod period, DashboardPagerAdapter.SpeedTestState state,
      boolean isDownload, Chart lastSpeedTest) {
    float latestValue = 0;
    if (period == ChartPeriod.DAY && state == DashboardPagerAdapter.SpeedTestState.COMPLETED
        && lastSpeedTest.status == DashboardObject.Status.SUCCESS) {
      if (isDownload) {
        latestValue = lastSpeedTest.download;
      } else {
        latestValue = lastSpeedTest.upload;
      }
    }
    return latestValue;
  }

  public void setChartState(DashboardPagerAdapter.SpeedTestState state) {
    chartRecyclerView.updateRange(state);
  }
}
