/*
 * Plain holder of four nested Integer lists, public and null until set; getContent returns the
 * kids list itself under another name, not a copy.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

/**
 * Blocked-event counts per type: one list per day, newest first, each indexed by hour.
 */
public class AutoBlockedHourlyCounts {
    public List<List<Integer>> adBlocking;
    public List<List<Integer>> anomaly;
    public List<List<Integer>> secureAndProtect;
    public List<List<Integer>> kids;

    /**
     * Counts of events blocked by the content rules.
     */
    public List<List<Integer>> getContent() {
        return kids;
    }
}
