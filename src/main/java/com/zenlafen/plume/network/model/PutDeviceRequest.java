/*
 * Wraps one nickname string, set when constructed, as a request body.
 */
package com.zenlafen.plume.network.model;

public class PutDeviceRequest {
    public String nickname;

    public PutDeviceRequest(String nickname) {
        this.nickname = nickname;
    }
}
