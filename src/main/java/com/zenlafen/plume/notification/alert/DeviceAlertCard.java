package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

/**
 * Represents a poor health alert from a device.
 */

public class DeviceAlertCard extends AlertCard {

    /**
     * These subclass fields are parceled before the inherited AlertCard fields.
     */
    public String deviceName, deviceIcon, mac;
    public String podName;

    /**
     * Parcel reading creates the card through this constructor and then overwrites id, priority
     * and the other fields with the parceled values.
     */
    public DeviceAlertCard() {
        this.id = NodeAlertCard.class.getSimpleName() + ":" + this.mac;
        this.priority = Priority.HIGH;
        this.primaryButtonText = R.string.tell_me_more;
        this.analyticsViewTag = "System - Poor Device Health Alert";
    }
}
