/*
 * Lists the four modes the verify-email screen can be started in.
 */
package com.zenlafen.plume.presentation.verifyemail;

public enum VerifyEmailContract$Type {
    SIGN_UP,
    RESET_PASSWORD,
    PASSWORDLESS_LOGIN,
    PASSWORDLESS_SETUP
}
