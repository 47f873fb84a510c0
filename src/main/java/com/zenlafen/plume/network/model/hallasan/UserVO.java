/*
 * Holds an array of UserIdentificationVO; the getter returns the stored array itself.
 */
package com.zenlafen.plume.network.model.hallasan;

public class UserVO {
    public UserIdentificationVO[] userIdentificationVO;

    public UserIdentificationVO[] getUserIdentificationVO() {
        return this.userIdentificationVO;
    }
}
