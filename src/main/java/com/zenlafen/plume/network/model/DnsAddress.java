/*
 * Holds a reported DNS entry and its categorization as public fields.
 */
package com.zenlafen.plume.network.model;

public class DnsAddress {
    public String reportedAt;
    public DnsCategorization categorization;
    public String dns;
}
