/*
 * Checked exception whose only content is a caller-supplied message.
 */
package com.zenlafen.plume.network.api;

public class AuthorizationException extends Exception{

    public AuthorizationException(String message) {
       super(message);
    }
}
