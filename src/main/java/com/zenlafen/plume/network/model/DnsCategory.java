/*
 * Holds one category id with its confidence level as plain ints.
 */
package com.zenlafen.plume.network.model;

public class DnsCategory {
    public int confidenceLevel;
    public int categoryId;
}
