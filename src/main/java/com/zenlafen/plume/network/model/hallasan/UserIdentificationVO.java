/*
 * Holds an array of login ID strings; the getter returns the stored array itself, not a copy.
 */
package com.zenlafen.plume.network.model.hallasan;

public class UserIdentificationVO {
    public String[] loginID;

    public String[] getLoginID() {
        return this.loginID;
    }
}
