/*
 * Health score and status. Each status constant maps to a string resource and two color resources
 * for display, and its SerializedName gives the JSON value Gson uses.
 */
package com.zenlafen.plume.network.model;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Health implements Serializable {
    public float score;
    public Status status;

    public enum Status {
        @SerializedName("excellent")
        EXCELLENT(R.string.excellent_health, R.color.excellent, R.color.excellent),
        @SerializedName("good")
        GOOD(R.string.good_health, R.color.excellent, R.color.excellent),
        @SerializedName("fair")
        FAIR(R.string.fair_health, R.color.text_secondary, R.color.text_secondary),
        @SerializedName("poor")
        POOR(R.string.poor_health, R.color.poor_signal_text_color, R.color.poor_signal_outline_color),
        @SerializedName("weak")
        WEAK(R.string.weak_health, R.color.text_secondary, R.color.text_secondary),
        @SerializedName("calculating")
        CALCULATING(R.string.calculating_health, R.color.text_secondary, R.color.text_secondary),
        /**
         * The only status with a transparent background instead of a colored one.
         */
        @SerializedName("not_connected")
        NOT_CONNECTED(R.string.offline, R.color.text_secondary, android.R.color.transparent),
        @SerializedName("unknown")
        UNKNOWN(R.string.unknown, R.color.text_secondary, R.color.text_secondary);

        /**
         * Resource ids for the text, the foreground color and the background color, set in that
         * order by the constructor.
         */
        public final int string;
        public final int color;
        public final int background;

        Status(int string, int color, int background) {
            this.string = string;
            this.color = color;
            this.background = background;
        }
    }
}
