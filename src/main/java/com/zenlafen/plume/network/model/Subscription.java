/*
 * Plain data holder for a subscription. Gson maps the Status constants from the names in
 * SerializedName, while the Parcel wrappers store their Java constant names.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Subscription {

    public enum Status {
        @SerializedName("membership")
        MEMBERSHIP,

        @SerializedName("mustPurchase")
        MUST_PURCHASE,

        @SerializedName("grandfathered")
        GRANDFATHERED,

        @SerializedName("lifetime")
        LIFETIME
    }

    public String keyLocationid;

    public Date effectiveAt;

    public int term;

    public Date expiresAt;

    public Status status;
}
