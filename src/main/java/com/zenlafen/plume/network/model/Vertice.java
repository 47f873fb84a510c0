/*
 * Holds one Vertice entry, typed as pod or device, with Gson reading the lowercase JSON names into
 * Type.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public class Vertice {
    public String id;
    public Type type;
    public String label;

    public enum Type {
        @SerializedName("pod")       POD,
        @SerializedName("device")    DEVICE
    }

    public VerticeMetadata metadata;

    public SummaryResponse.ConnectionState connectionState;
}
