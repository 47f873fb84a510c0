/*
 * Plain public-field holder for a customer's name, email, verification flag, id and locations.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class CustomerByNodeId {

  public boolean emailVerified;

  public String name;

  public List<Location> locations;

  public String id;

  public String email;

}
