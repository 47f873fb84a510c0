/*
 * Serializable holder of a start and an end, kept as strings.
 */
package com.zenlafen.plume.network.model;

import java.io.Serializable;

public class TimeInterval implements Serializable {
    public String start;
    public String end;
}
