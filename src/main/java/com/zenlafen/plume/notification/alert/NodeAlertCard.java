package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.Node;

import app.core.PlumeApplication;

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

    /**
     * The card of a pod's poor-health alert, with the texts that AlertSheet gives a pod's card.
     */
    public NodeAlertCard(Node node, Alert alert) {
        this();
        this.nodeId = node.id;
        this.id = NodeAlertCard.class.getSimpleName() + ":" + this.nodeId;
        this.podName = node.getName();
        this.alert = alert;
        this.title = PlumeApplication.getInstance().getString(R.string.pod_too_far, podName);
        this.descriptionResource = PlumeApplication.getInstance().getString(R.string.pod_too_far_description, podName);
        this.icon = R.drawable.attention;
    }
}
