/*
 * Holds one period's chart data: an average Bandwidth, active device info, a data flag, four index
 * ints and a list of Chart points, plus a helper that fills in mock data.
 */
package com.zenlafen.plume.network.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeriodChart {

  public Bandwidth average;
  public ActiveDeviceInfo devices;
  public boolean hasData;
  public int minIndexDownload;
  public int maxIndexDownload;
  public int maxIndexUpload;
  public int minIndexUpload;
  public List<Chart> chart;


  /**
   * Builds count points with Chart.mockData, passing index i and one shared Random; a count of 0
   * or less gives an empty list. average stays null, hasData false and the indices 0, while
   * devices gets an empty mostActive list with capacity 5.
   */
  public static PeriodChart mockDataDay(int count) {
    PeriodChart periodChartData = new PeriodChart();

    List<Chart> chart = new ArrayList<>();
    Random r = new Random();
    for (int i = 0; i < count; i++) {
      Chart el = Chart.mockData(i, r);
      chart.add(el);
    }
    periodChartData.chart = chart;

    periodChartData.devices = new ActiveDeviceInfo();
    periodChartData.devices.mostActive = new ArrayList<>(5);

    return periodChartData;
  }

}
