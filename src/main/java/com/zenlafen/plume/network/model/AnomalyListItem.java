/*
 * Mutable holder of one public fqdn string, null until assigned.
 */
package com.zenlafen.plume.network.model;

/**
 * One entry of an anomaly black or white list.
 */
public class AnomalyListItem {
    public String fqdn;
}
