/*
 * Base model for a notification card: alert data plus display settings. Its nested enums map the
 * card kind to a layout resource and the priority to a badge drawable and a font color.
 */
package com.zenlafen.plume.notification.alert;

import com.zenlafen.plume.network.model.Alert;
import com.vodafone.superwifi.R;

public class AlertCard {

    public Alert alert;
    public int icon;
    public int image = 0;
    public String id;
    public String title;
    public String descriptionResource;
    /**
     * Holds a string resource id for the button label. By contrast, title and descriptionResource
     * hold text that the subclasses have already formatted.
     */
    public int primaryButtonText;
    public int secondaryButtonText = 0;
    public Priority priority;

    public ViewType viewType = ViewType.ALERT;
    public String analyticsViewTag = "System - View Alert Card";
    public boolean isSnoozable = true;

    public enum ViewType {
        ALERT(R.layout.alert_card),
        RATING(R.layout.ratings_card);

        public int layout;

        ViewType(int layout) {
            this.layout = layout;
        }

        public int getLayout() {
            return layout;
        }
    }

    public enum Priority {
        LOW(R.drawable.low_priority_alert_badge, R.color.low_priority_font),
        HIGH(R.drawable.high_priority_alert_badge, R.color.high_priority_font);

        public int badgeDrawable, fontColor;

        Priority(int badgeDrawable, int fontColor) {
            this.badgeDrawable = badgeDrawable;
            this.fontColor = fontColor;
        }

        public int getBadgeDrawable() {
            return badgeDrawable;
        }

        public int getFontColor() {
            return fontColor;
        }
    }

    /**
     * Two cards are equal if they have the same id.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity rests on id alone, so cards of different classes or contents are equal whenever
        // their ids match. Every AnomalyDetectedCard shares one id, so they count as one card in a
        // set.
        return id.equals(((AlertCard) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
