/*
 * Carries a single dns string, which is set through the constructor.
 */
package com.zenlafen.plume.network.model;

public class DnsRequest {
    public String dns;

    public DnsRequest(String dns) {
        this.dns = dns;
    }
}
