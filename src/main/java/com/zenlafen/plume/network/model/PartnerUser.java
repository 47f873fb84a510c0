/*
 * Wraps one UserVO reference, reachable as a public field and through a getter.
 */
package com.zenlafen.plume.network.model;

import com.zenlafen.plume.network.model.hallasan.UserVO;

public class PartnerUser {

  public UserVO UserVO;

  public UserVO getUserVO() {
    return UserVO;
  }
}
