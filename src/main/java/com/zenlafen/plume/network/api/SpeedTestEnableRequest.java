/*
 * Carries one boolean, enable, fixed by the only constructor.
 */
package com.zenlafen.plume.network.api;

public class SpeedTestEnableRequest {

    public boolean enable;

    public SpeedTestEnableRequest(boolean enable) {
        this.enable = enable;
    }
}
