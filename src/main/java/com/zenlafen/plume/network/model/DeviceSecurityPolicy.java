package com.zenlafen.plume.network.model;

/**
 * The policy parcels before mac, and the wrapper reads them back in that order.
 */
public class DeviceSecurityPolicy {

  public SecurityPolicy securityPolicy;

  public String mac;
}
