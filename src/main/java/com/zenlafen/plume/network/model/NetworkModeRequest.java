/*
 * Wraps a single network mode set through the constructor.
 */
package com.zenlafen.plume.network.model;

public class NetworkModeRequest
{
    public SummaryResponse.NetworkMode networkMode;

    public NetworkModeRequest(SummaryResponse.NetworkMode networkMode) {
        this.networkMode = networkMode;
    }
}
