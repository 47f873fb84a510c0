/*
 * Holds one speed test reading; the Chart constructor copies download, upload and timestamp and
 * leaves speedLevel null.
 */
package com.zenlafen.plume.network.model;

public class SpeedTestResult {

    public SpeedLevel speedLevel;
    public float download;
    public float upload;
    public long timestamp;

    public SpeedTestResult() {

    }

    public SpeedTestResult(Chart chartData) {
        download = chartData.download;
        upload = chartData.upload;
        timestamp = chartData.timestamp;
    }

}
