/*
 * Cached dashboard payload: three period charts, a Dashboard, a primary key, and a modification
 * time used to measure how old the data is.
 */
package com.zenlafen.plume.network.model;

public class DashboardResponse {


  public PeriodChart month;

  public PeriodChart week;

  public PeriodChart day;

  public long modificationTimeStamp;

  public Dashboard dashboard;

  public int primaryKey = 1;


  public static DashboardResponse mockData() {
    DashboardResponse mock = new DashboardResponse();
    mock.day = PeriodChart.mockDataDay(24);
    mock.week = PeriodChart.mockDataDay(20);
    mock.month = PeriodChart.mockDataDay(30);
    return mock;
  }

  public long dataAgeInMillisecond() {
    // For example, a current time of 10,000 and a stamp of 4,000 give 6,000 ms. An unset stamp of
    // 0 returns the whole current epoch time.
    return System.currentTimeMillis() - modificationTimeStamp;
  }

  public void setModificationTimeStamp(long modificationTimeStamp) {
    this.modificationTimeStamp = modificationTimeStamp;
  }
}
