/*
 * Links a source to a target with wifi and direction strings. getChannel and getFreqBand read
 * through to metadata.
 */
package com.zenlafen.plume.network.model;

public class Edge {
    public String wifi;
    public EdgeMetaData metadata;
    public String source;
    public String target;
    public String direction;

    /**
     * Unboxing requires metadata and its channel to be non-null, or a NullPointerException is
     * thrown.
     */
    public int getChannel() {
        return metadata.channel;
    }

    public String getFreqBand() {
        return metadata.freqBand;
    }
}
