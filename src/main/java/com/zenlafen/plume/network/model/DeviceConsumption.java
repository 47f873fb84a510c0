/*
 * Per-device traffic record: download and upload amounts, each with its DataUnit, cumulative
 * totals, display name, icon and mac.
 */
package com.zenlafen.plume.network.model;

public class DeviceConsumption {

  public DataUnit downloadUnits;

  public float download;

  public DataUnit uploadUnits;

  public float upload;

  public String name;

  public String icon;

  public float cumulativeUpload;

  public float cumulativeDownload;

  public String mac;
}
