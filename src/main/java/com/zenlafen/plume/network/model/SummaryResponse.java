/*
 * Data holder for a summary made of an onboarding status, two network modes, three counts, a
 * gateway connection state, an Optimization, a nullable Boolean, a date, a flag and a key. Gson
 * maps its enum constants from the names in SerializedName, while the Parcel wrappers store their
 * Java names.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SummaryResponse {

    public enum OnboardingStatus {
        @SerializedName("OnboardingComplete")
        ON_BOARDING_COMPLETE,

        @SerializedName("NotificationAccepted")
        NOTIFICATION_ACCEPTED,

        @SerializedName("PodsAdded")
        PODS_ADDED,

        @SerializedName("FirmwareUpgrade")
        FIRMWARE_UPGRADE,

        @SerializedName("unknown")
        UNKNOWN
    }

    public enum NetworkMode {
        @SerializedName("router")
        ROUTER,
        @SerializedName("auto")
        AUTO,
        @SerializedName("bridge")
        BRIDGE,
        @SerializedName("undefined")
        UNDEFINED
    }

    public enum ConnectionState {
        @SerializedName("connected")
        CONNECTED,
        @SerializedName("disconnected")
        DISCONNECTED
    }

    /**
     * Every new instance starts at 1, and the Parcel reader replaces it with the stored value.
     */
    public int primaryKey = 1;

    public OnboardingStatus onboardingStatus;

    public NetworkMode networkModeRealized;

    public int nodeClaimedCount;

    public int connectedDeviceCount;

    public Optimization optimization;

    public int nodeConnectedCount;

    public ConnectionState gatewayConnectionState;

    /**
     * Boxed so it can be null; the parcel writer gives null its own -1 marker.
     */
    public Boolean wifiNetworkProvisioned;

    public Date onboardedAt;

    public NetworkMode networkModeProvisioned;

    public boolean monitorMode;
}
