/*
 * Pairs a reputation score with a list of DnsCategory entries, which may be null.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class DnsCategorization {
    public int reputationScore;
    public List<DnsCategory> categories;
}
