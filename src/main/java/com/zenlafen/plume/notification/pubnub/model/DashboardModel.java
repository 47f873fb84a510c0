/*
 * Plain holder pairing a type string with a Chart payload.
 */
package com.zenlafen.plume.notification.pubnub.model;

import com.zenlafen.plume.network.model.Chart;

public class DashboardModel {
    public String type;
    public Chart object;
}
