/*
 * Primary and secondary DNS strings plus a nullable enabled flag.
 */
package com.zenlafen.plume.network.model;

public class DnsServer {
    public String primaryDns;
    public String secondaryDns;
    public Boolean enabled;
}
