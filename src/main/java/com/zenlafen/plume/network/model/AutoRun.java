/*
 * Holds one flag, enable, as a public field with no accessors.
 */
package com.zenlafen.plume.network.model;

/**
 * Whether the ISP speed test runs on its own schedule.
 */
public class AutoRun {
    public boolean enable;
}
