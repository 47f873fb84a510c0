/*
 * Request body carrying the email address for a reset request.
 */
package com.zenlafen.plume.network.model;

public class ResetRequest {

    public String email;

    public ResetRequest(String email) {
        this.email = email;
    }
}
