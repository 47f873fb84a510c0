/*
 * Holds one download and upload sample, together with what triggered it, a status and an optional
 * timestamp. mockData fills only download, with a whole number from 0 to 9 drawn from the given
 * Random.
 */
package com.zenlafen.plume.network.model;

import com.zenlafen.plume.notification.pubnub.model.DashboardObject;

import com.google.gson.annotations.SerializedName;

import java.util.Random;

public class Chart {
    public float download;
    public float upload;
    public Trigger trigger;
    public DashboardObject.Status status;
    public Long timestamp;

    public static Chart mockData(int i, Random ra) {
        Chart chart = new Chart();
        chart.download = ra.nextInt(10);
        return chart;
    }

    public enum Trigger {
        SERVER,
        MANUAL
    }

    /**
     * Gson maps the lowercase strings succeeded and failed to these constants.
     */
    public enum Status {
        @SerializedName("succeeded")
        SUCESS,
        @SerializedName("failed")
        FAILED
    }


}
