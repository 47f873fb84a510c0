/*
 * Holds a Vertice's hardware and network details; VerticeMetadata$$Parcelable carries the three
 * Radio fields, enums and strings through parcels.
 */
package com.zenlafen.plume.network.model;

public class VerticeMetadata {
    public int connectedDeviceCount;
    public SummaryResponse.NetworkMode networkMode;

    public Radio radio24;
    public Radio radio50L;
    public Radio radio50U;

    public Node.BackhaulType backhaulType;
    public String serialNumber;
    public String platformVersion;
    public String model;
    public String firmwareVersion;
    public String mac;
}
