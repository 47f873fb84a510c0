/*
 * Network status held as strings plus a duration. getChangedAt turns statusChangedAt into a Date
 * and returns null when the text does not match the pattern.
 */
package com.zenlafen.plume.network.model;

import app.animation.TimeFormat;

import java.text.ParseException;
import java.util.Date;

public class NetworkStatus
{
    public String reason;
    public String statusChangedAt;
    public String status;
    public long durationOfPreviousStatus;
    public String updatedAt;

    public Date getChangedAt() {
        try {
            return TimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(statusChangedAt);
        } catch (ParseException e) {
            return null;
        }
    }
}
