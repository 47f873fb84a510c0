/*
 * Wraps one LED mode; Gson maps NORMAL and LOCATE to and from "normal" and "locate".
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The mode of the leds.
 */
public class LedMode
{
    public static enum Mode {
        @SerializedName(value = "normal")
        NORMAL,
        @SerializedName(value = "locate")
        LOCATE
    }

    public Mode mode;

    public LedMode(Mode mode) {
        this.mode = mode;
    }
}
