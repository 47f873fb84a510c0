/*
 * Three public boolean flags, all false until set, with no behavior.
 */
package com.zenlafen.plume.network.model;

/**
 * Which protections of a location policy apply to every device.
 */
public class AppliesToAllDevices {
    public boolean secureAndProtect;
    public boolean adBlocking;
    public boolean iotProtect;
}
