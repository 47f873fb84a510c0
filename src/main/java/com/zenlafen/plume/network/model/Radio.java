/*
 * Holds a single radio channel number, parcelled as one int.
 */
package com.zenlafen.plume.network.model;

public class Radio {
    public int channel;
}
