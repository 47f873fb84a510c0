/*
 * Builds a high-priority, non-snoozable card that reports blocked suspicious activity, with the
 * device name and the fqdn formatted into its description.
 */
package com.zenlafen.plume.notification.alert;

import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;

/**
 * Alert card shown when suspicious activity of a device was blocked.
 */

public class AnomalyDetectedCard extends AlertCard {
    public UserDevice userDevice;
    public String fqdn;

    public AnomalyDetectedCard(UserDevice userDevice, String fqdn) {
        this.userDevice = userDevice;
        this.fqdn = fqdn;

        // The id is just the class name, so under AlertCard.equals any two instances are equal
        // regardless of device or fqdn.
        this.id = AnomalyDetectedCard.class.getSimpleName();
        this.title = PlumeApplication.getInstance().getString(R.string.suspicious_activity_blocked);
        // userDevice must be non-null, because its name is read here while the description is
        // formatted.
        this.descriptionResource =
                PlumeApplication.getInstance().getString(R.string.suspicious_activity_blocked_description, userDevice.name, fqdn);
        this.icon = R.drawable.icon_online_security_protected;
        this.priority = Priority.HIGH;
        this.primaryButtonText = R.string.tell_me_more;
        this.isSnoozable = false;
        this.analyticsViewTag = "System - Anomaly Detected";
    }

    public String getFqdn() {
        return fqdn;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }
}
