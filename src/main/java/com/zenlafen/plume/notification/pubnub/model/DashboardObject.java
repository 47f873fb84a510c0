/*
 * Holds a pair of download and upload figures with their trigger, status and timestamp.
 */
package com.zenlafen.plume.notification.pubnub.model;

import com.google.gson.annotations.SerializedName;

public class DashboardObject {
    public float download;
    public float upload;
    public String trigger;
    public Status status;
    public long timestamp;

    /**
     * Gson maps the JSON values succeeded and failed onto these constants.
     */
    public enum Status {
        @SerializedName("succeeded")
        SUCCESS,

        @SerializedName("failed")
        FAILED;
    }
}
