/*
 * Request body carrying the email address to resend verification to.
 */
package com.zenlafen.plume.network.model;

public class ResendEmailVerificationRequest {

    public String email;

    public ResendEmailVerificationRequest(String email) {
        this.email = email;
    }
}
