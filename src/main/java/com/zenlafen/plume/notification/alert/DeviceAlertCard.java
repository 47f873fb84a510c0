/*
 * Card for a device with a weak connection, built from a UserDevice and its Alert. The no-argument
 * constructor sets the shared defaults, and the two-argument constructor fills in the device
 * details and the localized text.
 */
package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.UserDevice;

import app.core.PlumeApplication;

/**
 * Represents a poor health alert from a device.
 */

public class DeviceAlertCard extends AlertCard {

    public String deviceName, deviceIcon, mac;
    public String podName;

    public DeviceAlertCard() {
        this.id = NodeAlertCard.class.getSimpleName() + ":" + this.mac;
        this.priority = Priority.HIGH;
        this.primaryButtonText = R.string.tell_me_more;
        this.analyticsViewTag = "System - Poor Device Health Alert";
    }

    /**
     * The card of a device's poor-health alert; podName is the pod the device is connected to.
     */
    public DeviceAlertCard(UserDevice device, Alert alert) {
        this();
        this.mac = device.mac;
        // The id is rebuilt after mac is set, because this() computed it before mac had a value.
        // As a result, two cards for the same mac are equal.
        this.id = NodeAlertCard.class.getSimpleName() + ":" + this.mac;
        this.deviceName = device.getName();
        this.deviceIcon = device.icon;
        // podName is the nickname of the first leafToRoot entry, or null when that list is null or
        // empty.
        this.podName = device.leafToRoot == null || device.leafToRoot.isEmpty() ? null : device.leafToRoot.get(0).nickname;
        this.alert = alert;
        this.title = PlumeApplication.getInstance().getString(R.string.pod_has_weak_connection, deviceName);
        this.descriptionResource = PlumeApplication.getInstance().getString(R.string.device_weak_connection_description, deviceName);
        this.icon = R.drawable.attention;
    }
}
