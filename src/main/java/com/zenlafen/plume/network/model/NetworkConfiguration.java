/*
 * Six Capability values, one per configurable network feature, with no behavior of its own.
 */
package com.zenlafen.plume.network.model;

public class NetworkConfiguration
{
    public Capability networkMode;
    public Capability portForward;
    public Capability upnp;
    public Capability dnsServers;
    public Capability dhcpReservations;
    public Capability dhcp;
}
