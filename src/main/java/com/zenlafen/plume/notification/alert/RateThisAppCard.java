package com.zenlafen.plume.notification.alert;

import com.vodafone.superwifi.R;

import app.main.core.MainApplication;
import app.config.DefaultFeatureConfig;

import javax.inject.Inject;

public class RateThisAppCard extends AlertCard {

    @Inject
    public DefaultFeatureConfig partnerPrefs;

    public RateThisAppCard() {
        MainApplication.getInstance().getAppComponent().inject(this);

        id = RateThisAppCard.class.getSimpleName();
        title = MainApplication.getInstance().getString(R.string.how_do_you_rate_plume, partnerPrefs.getPartnerBrandName());
        descriptionResource = MainApplication.getInstance().getString(R.string.multipass_ftux_card_description);
        icon = R.drawable.icon_favorite;
        priority = Priority.LOW;
        primaryButtonText = R.string.submit;
        viewType = ViewType.RATING;
        analyticsViewTag = "Support - App Rating Popup";
        isSnoozable = false;
    }
}
