/*
 * Preset alert card: the constructor fills the inherited AlertCard fields with text resolved
 * through the application, an icon, HIGH priority, a button label and no snooze.
 */
package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

import app.core.PlumeApplication;

public class PlumeDownAlertCard extends AlertCard {

    public PlumeDownAlertCard() {
        // Using the class name as the id means all instances share one id.
        id = PlumeDownAlertCard.class.getSimpleName();
        title = PlumeApplication.getInstance().getString(R.string.plume_not_connected);
        descriptionResource = PlumeApplication.getInstance().getString(R.string.modem_unreachable);
        icon = R.drawable.attention;
        priority = Priority.HIGH;
        primaryButtonText = R.string.tell_me_more;
        analyticsViewTag = "System - View Plume Down Alert Card";
        isSnoozable = false;
    }
}
