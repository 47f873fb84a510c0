/*
 * Holds a subscribe key and an auth key as plain public fields.
 */
package com.zenlafen.plume.network.model;

public class PubNubKeys {
    public String subscribeKey;
    public String authKey;
}
