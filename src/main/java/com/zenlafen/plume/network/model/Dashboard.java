/*
 * Plain public-field holder for the optimization flag and settings, auto-run, ISP name and most
 * recent speed test.
 */
package com.zenlafen.plume.network.model;

public class Dashboard {

  public boolean hasBeenOptimized;

  public AutoRun autoRun;

  public Optimization optimization;

  public String isp;

  public SpeedTestResult mostRecent;

  public enum WifiHealth {
    GOOD, FAIR, BAR
  }
}
