/*
 * Reads zones by position: home at 0, internet-only at 1, guests from 2 onward.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class WiFiDashboard {
    public static final int HOME_ZONE_INDEX = 0;
    public static final int INTERNET_ONLY_ZONE_INDEX = 1;
    public static final int GUEST_ZONE_INDEX = 2;
    public String ssid;
    public List<AccessZone> accessZones;

    public AccessZone getHomeZone() {
        return accessZones.get(HOME_ZONE_INDEX);
    }

    public AccessZone getInternetOnlyZone() {
        return accessZones.get(INTERNET_ONLY_ZONE_INDEX);
    }

    public List<AccessZone> getGuestAccessZones() {
        // subList is a live view of accessZones; with exactly two zones it is empty.
        return accessZones.subList(GUEST_ZONE_INDEX, accessZones.size());
    }
}
