/*
 * Alert model with a Type and a State, two Dates and a snoozed flag. SerializedName on each
 * constant gives the JSON string Gson reads and writes; Type also keeps that string in a field so
 * it can be used without Gson.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Alert {

    public enum Type {

        @SerializedName("poorHealth")
        POOR_HEALTH("poorHealth");

        Type(String id) {
            this.serializedName = id;
        }

        /**
         * Same value as the constant's SerializedName, passed in by the constructor; POOR_HEALTH
         * holds poorHealth.
         */
        public String serializedName;

        public String getSerializedName() {
            return serializedName;
        }
    }

    /**
     * Constant names differ from their JSON names, for example PERFORMANCE_ACCEPTABLE maps to
     * performanceAcceptable.
     */
    public enum State {

        @SerializedName("snooze")
        SNOOZE,

        @SerializedName("ignore")
        IGNORE,

        @SerializedName("performanceAcceptable")
        PERFORMANCE_ACCEPTABLE,

        @SerializedName("reset")
        RESET
    }

    public Date alertChangedAt;
    public Date snoozeUntil;
    public boolean snoozed;
    public State state;
    public Type type;

    public Date getAlertChangedAt() {
        return alertChangedAt;
    }

    public Date getSnoozeUntil() {
        return snoozeUntil;
    }

    public State getState() {
        return state;
    }

    public Type getType() {
        return type;
    }

    public boolean isSnoozed() {
        return snoozed;
    }

    public void setAlertChangedAt(Date alertChangedAt) {
        this.alertChangedAt = alertChangedAt;
    }

    public void setSnoozeUntil(Date snoozeUntil) {
        this.snoozeUntil = snoozeUntil;
    }

    public void setSnoozed(boolean snoozed) {
        this.snoozed = snoozed;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
