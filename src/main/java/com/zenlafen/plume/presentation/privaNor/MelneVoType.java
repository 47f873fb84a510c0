/*
 * Names the three kinds of filter target and maps each to its server path segment, its approved
 * and blocked website lists and its analytics context. The path, for example "devices", is what
 * LimitAccessActivity passes when saving a policy.
 */
package com.zenlafen.plume.presentation.privaNor;

import app.animation.AnalyticsHelper.EventContext;
import app.melnevo.WebsitesType;

public enum MelneVoType {
    DEVICE("devices"),
    PERSON("persons"),
    LOCATION("location");

    public String path;

    MelneVoType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public WebsitesType getApprovedType() {
        switch (this) {
            case DEVICE:
                return WebsitesType.DEVICE_APPROVED_WEBSITES;
            case PERSON:
                return WebsitesType.PERSON_APPROVED_WEBSITES;
            case LOCATION:
            // LOCATION, and any constant without its own case, uses the location lists.
            default:
                return WebsitesType.LOCATION_APPROVED_WEBSITES;
        }
    }

    public WebsitesType getBlockedType() {
        switch (this) {
            case DEVICE:
                return WebsitesType.DEVICE_BLOCKED_WEBSITES;
            case PERSON:
                return WebsitesType.PERSON_BLOCKED_WEBSITES;
            case LOCATION:
            default:
                return WebsitesType.LOCATION_BLOCKED_WEBSITES;
        }
    }

    public EventContext getContextEnum(){
        switch (this) {
            case DEVICE:
                return EventContext.Device;
            case PERSON:
                return EventContext.Person;
            case LOCATION:
                return EventContext.Location;
            // Not reached with the three current constants, since each has a case.
            default:
                return null;
        }
    }
}
