/*
 * Mutable result holder for an account id, a customer id, a session token, a list of locations and
 * a list of Long values named ttl; getters and setters only read and write the public fields.
 */
package com.zenlafen.plume.network.model.hallasan;

import com.zenlafen.plume.network.model.Location;

import java.util.List;

public class ExchangedToken {
    public String accountId;
    public String customerId;
    /**
     * The setter stores the caller's list and the getter returns that same list, so no copy is
     * made; the field stays null until it is set.
     */
    public List<Location> locations;
    public String sessionToken;
    /**
     * Kept as a list rather than a single number, so a caller must decide which element it needs,
     * and must handle null or an empty list.
     */
    public List<Long> ttl;

    public ExchangedToken() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public List<Location> getLocations() {
        return this.locations;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public List<Long> getTtl() {
        return this.ttl;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTtl(List<Long> ttl) {
        this.ttl = ttl;
    }
}
