/*
 * Holds a push token id and a gateway name, which is "gcm" unless reassigned.
 */
package com.zenlafen.plume.network.model;

public class DeviceToken {

  public String id;
  public String pushGateway = "gcm";

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
