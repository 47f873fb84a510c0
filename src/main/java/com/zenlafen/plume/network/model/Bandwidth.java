/*
 * Holds a download amount and an upload amount, each paired with its own DataUnit.
 */
package com.zenlafen.plume.network.model;

public class Bandwidth {
    public DataUnit downloadUnits;
    public float download;
    public DataUnit uploadUnits;
    public float upload;
}
