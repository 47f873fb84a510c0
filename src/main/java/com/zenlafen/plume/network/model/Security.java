/*
 * Holds the DNS category blocking capability of a security configuration.
 */
package com.zenlafen.plume.network.model;

public class Security {
    public Capability dnsCategoryBlocking;
}
