/*
 * Groups six feature entries: four plain Capability flags, plus security and network configuration
 * settings of their own types.
 */
package com.zenlafen.plume.network.model;

public class Capabilities {
    public Capability deviceFreeze;
    public Security security;
    public NetworkConfiguration networkConfiguration;
    public Capability ispSpeedTest;
    public Capability wifiMotion;
    public Capability multiPasswordSSID;
}
