/*
 * Holds a day code, an endpoint code, and either a start/end time pair or a single time, depending
 * on which constructor was used.
 */
package com.zenlafen.plume.network.model.event;

public class TimeSetEvent {
    public int dayCode;
    public int endpointCode;
    public String endTime;
    public String startTime;
    public String time;

    /**
     * Range form: time stays null.
     */
    public TimeSetEvent(int dayCode, int endpointCode, String startTime, String endTime) {
        this.dayCode = dayCode;
        this.endpointCode = endpointCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Single-time form: startTime and endTime stay null.
     */
    public TimeSetEvent(int dayCode, int endpointCode, String time) {
        this.dayCode = dayCode;
        this.endpointCode = endpointCode;
        this.time = time;
    }
}
