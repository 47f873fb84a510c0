/*
 * Preset alert card asking for an app rating. The constructor injects its dependencies, then fills
 * the inherited AlertCard fields with text, an icon, LOW priority, the RATING view type and no
 * snooze.
 */
package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;

import javax.inject.Inject;

public class RateThisAppCard extends AlertCard {

    @Inject
    public DefaultFeatureConfig partnerPrefs;

    public RateThisAppCard() {
        // Injection must come first, since the title below reads partnerPrefs.
        PlumeApplication.getInstance().getAppComponent().inject(this);

        id = RateThisAppCard.class.getSimpleName();
        title = PlumeApplication.getInstance().getString(R.string.how_do_you_rate_plume, partnerPrefs.getPartnerBrandName());
        descriptionResource = PlumeApplication.getInstance().getString(R.string.multipass_ftux_card_description);
        icon = R.drawable.icon_favorite;
        priority = Priority.LOW;
        primaryButtonText = R.string.submit;
        viewType = ViewType.RATING;
        analyticsViewTag = "Support - App Rating Popup";
        isSnoozable = false;
    }
}
