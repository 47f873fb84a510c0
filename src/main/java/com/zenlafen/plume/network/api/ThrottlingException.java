/*
 * Checked exception with a message, plus a shared RETRY_COUNT constant of 3.
 */
package com.zenlafen.plume.network.api;

public class ThrottlingException extends Exception {

    public static final int RETRY_COUNT = 3;

    public ThrottlingException(String message) {
        super(message);
    }
}
