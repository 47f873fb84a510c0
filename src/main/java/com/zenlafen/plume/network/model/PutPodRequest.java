/*
 * Wraps one nickname string, set when constructed, as a request body.
 */
package com.zenlafen.plume.network.model;

public class PutPodRequest {
    public String nickname;

    public PutPodRequest(String nickname) {
        this.nickname = nickname;
    }
}
