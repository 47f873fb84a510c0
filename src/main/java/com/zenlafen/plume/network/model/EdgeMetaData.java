/*
 * Band string plus nullable channel width and channel numbers.
 */
package com.zenlafen.plume.network.model;

public class EdgeMetaData {
    public String freqBand;
    public Integer channelWidth;
    public Integer channel;
}
