/*
 * Holds the firmware-update status of one node: a firmware string, a node id and a State parsed
 * from JSON through Gson's SerializedName names. Each State carries up to four Android resource
 * IDs that screens can use for the status text, a description and two indicator drawables. The
 * static helper counts how many entries in a list are in the UPDATED state.
 */
package com.zenlafen.plume.network.model;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NodeFwInfo
{
    // Enums

    public enum State
    {
        /**
         * The SerializedName values are the lower-camel JSON strings; a JSON state that matches
         * none of them does not map to any constant.
         */
        @SerializedName("idle")
        IDLE(0, 0, 0, 0),
        @SerializedName("downloading")
        DOWNLOADING(R.string.downloading,
                0,
                R.drawable.firmware_update_download,
                R.drawable.downloading_line),
        /**
         * DOWNLOADED uses the same text and drawables as DOWNLOADING, so the two look the same on
         * screen.
         */
        @SerializedName("downloaded")
        DOWNLOADED(R.string.downloading,
                0,
                R.drawable.firmware_update_download,
                R.drawable.downloading_line),
        @SerializedName("updating")
        UPDATING(R.string.updating,
                0,
                R.drawable.firmware_update_updating,
                R.drawable.updating_line),
        @SerializedName("awaitingReboot")
        AWAITING_REBOOT(R.string.rebooting,
                0,
                R.drawable.firmware_update_reboot,
                R.drawable.rebooting_line),
        @SerializedName("rebooting")
        REBOOTING(R.string.rebooting,
                0,
                R.drawable.firmware_update_reboot,
                R.drawable.rebooting_line),
        @SerializedName("updated")
        UPDATED(R.string.complete,
                0,
                R.drawable.onboarding_check,
                R.drawable.aquagreen_line),
        /**
         * FAILED is the only state with a descriptionRes, and it has no lineIndicator.
         */
        @SerializedName("failed")
        FAILED(R.string.pod_update_failed,
                R.string.firmware_update_failed,
                R.drawable.firmware_update_reboot,
                0),
        @SerializedName("skipped")
        SKIPPED(0, 0, 0, 0),
        @SerializedName("completed")
        COMPLETED(0, 0, 0, 0);

        /**
         * A value of 0 means the state has no resource for that slot; Android never assigns 0 as a
         * resource ID, so callers can test for it.
         */
        public int statusRes;
        public int descriptionRes;
        public int podIndicator;
        public int lineIndicator;

        // Constructors

        State(int statusRes, int descriptionRes, int podIndicator, int lineIndicator)
        {
            this.statusRes = statusRes;
            this.descriptionRes = descriptionRes;
            this.podIndicator = podIndicator;
            this.lineIndicator = lineIndicator;
        }
    }

    // Fields

    public String firmware;
    public String nodeId;
    public State state;

    // Static Methods

    /**
     * Returns the number of entries in the given list whose state is UPDATED
     */
    public static int getUpdatedCount(List<NodeFwInfo> fw)
    {
        // Counts only UPDATED entries, so COMPLETED, SKIPPED and all other states are left out: a
        // list of [UPDATED, FAILED, UPDATED] gives 2. An empty list gives 0, and a null list
        // throws during iteration.
        int updatedCount = 0;
        for (NodeFwInfo nFwInfo : fw)
        {
            if (nFwInfo.state == State.UPDATED) updatedCount++;
        }
        return updatedCount;
    }
}
