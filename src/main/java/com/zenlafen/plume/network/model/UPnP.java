/*
 * Holds only whether UPnP is turned on.
 */
package com.zenlafen.plume.network.model;

public class UPnP {

    public boolean enabled;
}
