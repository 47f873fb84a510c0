/*
 * Carries a login's email and password as public fields, set by the constructor.
 */
package com.zenlafen.plume.network.model;

public class LoginRequest {
    public String email;
    public String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
