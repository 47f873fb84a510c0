/*
 * Public-field holder for a DHCP reservation: host name, IP, display name and MAC.
 */
package com.zenlafen.plume.network.model;

public class DhcpReservation {

  public String hostName;

  public String ip;

  public String name;

  public String mac;
}
