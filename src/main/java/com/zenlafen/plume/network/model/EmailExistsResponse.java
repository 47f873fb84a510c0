/*
 * Holds whether an email address has been verified.
 */
package com.zenlafen.plume.network.model;

public class EmailExistsResponse {
    public boolean emailVerified;
}
