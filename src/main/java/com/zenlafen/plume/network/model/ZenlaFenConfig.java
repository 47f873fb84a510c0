/*
 * Holds one radio configuration entry (radio, parent apid, LAN link flag, channel, channel width).
 * It implements Parcelable by hand, writing and reading its five fields in one fixed order through
 * CREATOR and a private constructor.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZenlaFenConfig implements Parcelable {

    public String radio;
    public String parentApid;
    public boolean lanLinkActive;
    public int channel;
    public String channelWidth;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.radio);
        dest.writeString(this.parentApid);
        // The flag is stored as an int, 1 or 0, and read back as true for any nonzero value.
        dest.writeInt(this.lanLinkActive ? 1 : 0);
        dest.writeInt(this.channel);
        dest.writeString(this.channelWidth);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; PlumeTopologyNode relies on
     * this through createTypedArrayList.
     */
    private ZenlaFenConfig(Parcel parcel){
        this.radio = parcel.readString();
        this.parentApid = parcel.readString();
        this.lanLinkActive = parcel.readInt() != 0;
        this.channel = parcel.readInt();
        this.channelWidth = parcel.readString();
    }

    public static final Creator<ZenlaFenConfig> CREATOR = new Creator<ZenlaFenConfig>() {
        @Override
        public ZenlaFenConfig createFromParcel(Parcel source) {
            return new ZenlaFenConfig(source);
        }

        @Override
        public ZenlaFenConfig[] newArray(int size) {
            return new ZenlaFenConfig[size];
        }
    };
}
