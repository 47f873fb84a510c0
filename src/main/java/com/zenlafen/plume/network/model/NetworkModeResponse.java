/*
 * Holds a single network mode read from a response.
 */
package com.zenlafen.plume.network.model;

public class NetworkModeResponse
{
    public SummaryResponse.NetworkMode networkMode;
}
