/*
 * Plain holder for a location's id, name, customer id and summary. The accessors read and replace
 * the public fields, which Location$$Parcelable also sets directly.
 */
package com.zenlafen.plume.network.model;

/**
 * A customer's home. Stored in the Location table with its summary flattened into the same row.
 */
public class Location {

    public String id;

    public String name;

    public String customerId;

    public SummaryResponse summary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public SummaryResponse getSummary() {
        return summary;
    }

    public void setSummary(SummaryResponse summary) {
        this.summary = summary;
    }
}
