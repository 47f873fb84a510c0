/*
 * Speed tiers matched to the lowercase JSON names set by Gson annotations, each holding a title
 * and a description string resource. SLUGGISH shows the basic title and description strings.
 */
package com.zenlafen.plume.network.model;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;

public enum SpeedLevel {
    @SerializedName("blazing")
    BLAZING(R.string.blazing_fast, R.string.blazing_desc),
    @SerializedName("speedy")
    SPEEDY(R.string.speedy, R.string.speedy_desc),
    @SerializedName("decent")
    DECENT(R.string.decent, R.string.decent_desc),
    @SerializedName("sluggish")
    SLUGGISH(R.string.basic, R.string.basic_desc);

    public int titleStringRes;
    public int descStringRes;

    SpeedLevel(int titleStringRes, int descStringRes) {
        this.titleStringRes = titleStringRes;
        this.descStringRes = descStringRes;
    }
}
