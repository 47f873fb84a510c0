/*
 * Holds download and upload amounts, each with its own unit from the nested DataUnit enum. Gson
 * reads that enum from the lowercase strings mb and gb.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public class ConsumptionPeriod {
    public DataUnit downloadUnits;
    public float download;
    public DataUnit uploadUnits;
    public float upload;


    public enum DataUnit {
        @SerializedName("mb")
        MB,
        @SerializedName("gb")
        GB
    }
}
