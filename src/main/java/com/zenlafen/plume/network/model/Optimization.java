/*
 * Data holder for a State, a long timestamp, a uuid and a version string; Gson reads State from
 * the camel-case names in @SerializedName.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public class Optimization {

    public enum State {
        @SerializedName("initiated") INITIATED,
        @SerializedName("inProgress") IN_PROGRESS,
        @SerializedName("optimized") OPTIMIZED,
        @SerializedName("failed") FAILED
    }

    public State state;
    public long stateChangedAt;
    public String uuid;
    public String _version;
}
