package com.zenlafen.plume.network.model;

/**
 * Wrapper for WifiNetwork object
 */

public class WifiNetworkResponse {
    /**
     * Stays null unless assigned, because the class declares no constructor that sets it.
     */
    public WifiNetwork wifiNetwork;
}
