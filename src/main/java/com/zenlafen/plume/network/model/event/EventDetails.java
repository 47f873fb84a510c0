/*
 * Plain mutable holder for one event's device name, node name, network name, version and last-seen
 * time; every field is public and is also reachable through a matching getter and setter, with
 * nothing checked or converted.
 */
package com.zenlafen.plume.network.model.event;

import java.util.Date;

public class EventDetails {
    public String deviceName;
    /**
     * getLastSeen returns this same Date object, and Date is mutable, so a caller that changes it
     * changes the value held here.
     */
    public Date lastSeen;
    public String networkName;
    public String nodeName;
    public String version;

    public EventDetails() {
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Date getLastSeen() {
        return this.lastSeen;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
