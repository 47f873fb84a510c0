package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

/**
 * Represents a poor health alert from a pod.
 */

public class NodeAlertCard extends AlertCard {

    public String podName, nodeId;

    /**
     * Parcel reading creates the card here and then replaces id, priority and the button texts
     * with the parceled values.
     */
    public NodeAlertCard() {
        this.id = NodeAlertCard.class.getSimpleName() + ":" + this.nodeId;
        this.priority = Priority.HIGH;
        this.primaryButtonText = R.string.troubleshoot;
        // Pod alerts have two actions, troubleshoot and ignore.
        this.secondaryButtonText = R.string.ignore;
        this.analyticsViewTag = "System - Poor Pod Health Alert";
    }
}
