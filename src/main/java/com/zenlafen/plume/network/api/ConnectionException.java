package com.zenlafen.plume.network.api;

/**
 * Checked exception with only a message; no cause is attached.
 */
public class ConnectionException extends Exception{

    public ConnectionException(String message) {
        super(message);
    }
}
