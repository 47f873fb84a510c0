/*
 * Carries an on or off mode. Gson reads and writes the constants as the lowercase strings on and
 * off.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public class BleMode
{

    public Mode mode;

    public BleMode(Mode mode)
    {
        this.mode = mode;
    }

    public enum Mode
    {
        @SerializedName("on")
        ON,
        @SerializedName("off")
        OFF
    }

}
