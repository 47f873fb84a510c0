/*
 * Checked exception with a fixed message and no cause.
 */
package com.zenlafen.plume.network.api;

/**
 * Raised instead of sending a request that auto IP mode forbids.
 */
public class AutoLoginException extends Exception {

    public AutoLoginException() {
        super("Not allowed in auto IP mode");
    }
}
