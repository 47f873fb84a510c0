/*
 * Low-priority, non-snoozable introduction card whose title includes the partner brand name, taken
 * from an injected DefaultFeatureConfig.
 */
package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;

/**
 * Ftux card for introducing the HomePass feature to users.
 */

public class MultiPasswordFtuxCard extends AlertCard {
    /**
     * Filled by MultiPasswordFtuxCard_MembersInjector through the app component's inject call.
     */
    @Inject
    public DefaultFeatureConfig partnerPrefs;

    public MultiPasswordFtuxCard() {
        // Injection must run first: partnerPrefs is null until then, and the title below reads the
        // brand name from it.
        PlumeApplication.getInstance().getAppComponent().inject(this);

        this.id = MultiPasswordFtuxCard.class.getSimpleName();
        this.title = PlumeApplication.getInstance().getString(R.string.introducing_plume_homepass, partnerPrefs.getPartnerBrandName());
        this.descriptionResource = PlumeApplication.getInstance().getString(R.string.multipass_ftux_card_description);
        this.icon = R.drawable.icon_key_dark_right;
        this.priority = Priority.LOW;
        this.primaryButtonText = R.string.show_me;
        this.analyticsViewTag = "System - View HomePass Alert Card";
        this.isSnoozable = false;
    }
}
