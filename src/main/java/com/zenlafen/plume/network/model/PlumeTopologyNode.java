/*
 * Describes one access point in a topology: its ids, name, serial number, status and a list of
 * ZenlaFenConfig entries. It implements Parcelable by hand. writeToParcel writes five strings and
 * then the typed list, and the private Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlumeTopologyNode implements Parcelable {

    public String apid;
    public String apName;
    public String serialNumber;
    public String status;
    public String statusMessage;
    public List<ZenlaFenConfig> wifiConfigList;

    public String getApName() {
        return apName;
    }

    public String getApid() {
        return apid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<ZenlaFenConfig> getWifiConfigList() {
        return wifiConfigList;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setWifiConfigList(List<ZenlaFenConfig> wifiConfigList) {
        this.wifiConfigList = wifiConfigList;
    }

    /**
     * Returns 0: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: apid, apName, serialNumber, status, statusMessage, then
     * the config list. The constructor below must match it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apid);
        dest.writeString(this.apName);
        dest.writeString(this.serialNumber);
        dest.writeString(this.status);
        dest.writeString(this.statusMessage);
        // writeTypedList records a null list as -1, so createTypedArrayList gives back null.
        // Otherwise it writes each element through ZenlaFenConfig.writeToParcel.
        dest.writeTypedList(this.wifiConfigList);
    }

    /**
     * This is the only constructor and it is private, so instances come only through CREATOR.
     */
    private PlumeTopologyNode(Parcel parcel){
        this.apid = parcel.readString();
        this.apName = parcel.readString();
        this.serialNumber = parcel.readString();
        this.status = parcel.readString();
        this.statusMessage = parcel.readString();
        // ZenlaFenConfig.CREATOR must read exactly what ZenlaFenConfig.writeToParcel writes, or
        // every field after it shifts.
        this.wifiConfigList = parcel.createTypedArrayList(ZenlaFenConfig.CREATOR);
    }

    /**
     * Android uses this to rebuild nodes from a parcel and to allocate arrays of them.
     */
    public static final Creator<PlumeTopologyNode> CREATOR = new Creator<PlumeTopologyNode>() {
        @Override
        public PlumeTopologyNode createFromParcel(Parcel source) {
            return new PlumeTopologyNode(source);
        }

        @Override
        public PlumeTopologyNode[] newArray(int size) {
            return new PlumeTopologyNode[size];
        }
    };
}
