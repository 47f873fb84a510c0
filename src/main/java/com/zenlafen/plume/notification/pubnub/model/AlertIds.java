/*
 * Holds a list of alert id strings. The list is null until something sets it.
 */
package com.zenlafen.plume.notification.pubnub.model;

import java.util.List;

public class AlertIds {
    public List<String> ids;
}
