/*
 * Checked exception holding only a message, raised for polled 401 replies.
 */
package com.zenlafen.plume.network.api;

public class PollingException extends Exception {
    public PollingException(String errorMessage) {
        super(errorMessage);
    }
}
