/*
 * Plain data holder for network settings: provisioned and realized modes, UPnP, DNS servers and
 * subnet.
 */
package com.zenlafen.plume.network.model;

public class NetworkConfig
{
    public SummaryResponse.NetworkMode networkModeProvisioned;
    public SummaryResponse.NetworkMode networkModeRealized;
    public UPnP upnp;
    public DnsServer dnsServers;
    public String subnet;
}
