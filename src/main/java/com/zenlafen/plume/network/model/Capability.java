/*
 * Pairs a disabled flag with a reason string for one feature.
 */
package com.zenlafen.plume.network.model;

public class Capability {
    public boolean disabled;
    public String reason;
}
