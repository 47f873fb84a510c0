/*
 * Moves a WiFiDashboard through an Android Parcel for Parceler. write and read share one layout:
 * an identity int, the ssid string, then the access zones, written as a size or -1 for null and
 * followed by each zone from AccessZone's own writer. The IdentityCollection passed down to the
 * zone writer and reader lets a zone that appears twice come back as one shared instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WiFiDashboard$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.WiFiDashboard>
{

    public com.zenlafen.plume.network.model.WiFiDashboard wiFiDashboard;

    public WiFiDashboard$$Parcelable(com.zenlafen.plume.network.model.WiFiDashboard value) {
        wiFiDashboard = value;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts with an empty identity collection, so no object is treated as already written at
        // the top level.
        write(wiFiDashboard, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zenlafen.plume.network.model.WiFiDashboard dashboard, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dashboard);
        // Already written in this parcel, so only its identity is emitted; read returns the stored
        // instance for it.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Registers the dashboard before its zones are written, so a nested reference back to
            // it during the zone writes becomes an identity int.
            parcel .writeInt(identityMap.put(dashboard));
            parcel .writeString(dashboard .ssid);
            if (dashboard .accessZones == null) {
                // -1 stands for a null list; 0 would mean an empty one.
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(dashboard .accessZones.size());
                java.util.Iterator iterator = dashboard .accessZones.iterator();
                while (iterator .hasNext()) {
                    com.zenlafen.plume.network.model.AccessZone accessZone = ((com.zenlafen.plume.network.model.AccessZone) iterator .next());
                    // Shares identityMap with the zone writer, so a repeated zone is written once.
                    com.zenlafen.plume.network.model.AccessZone$$Parcelable.write(accessZone, parcel , flags, identityMap);
                }
            }
        }
    }

    @Override
    public com.zenlafen.plume.network.model.WiFiDashboard getParcel() {
        return wiFiDashboard;
    }

    public static final Creator<com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable> CREATOR = new Creator<com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable>() {


        @Override
        public com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable createFromParcel(Parcel parcel) {
            return new com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable[] newArray(int size) {
            return new com.zenlafen.plume.network.model.WiFiDashboard$$Parcelable[size];
        }
    };

    public static com.zenlafen.plume.network.model.WiFiDashboard read(Parcel parcel, IdentityCollection identityMap) {
        // When identityMap.containsKey(identity) is true, no fields follow and read() returns early,
        // matching the single int from write().
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.WiFiDashboard) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.zenlafen.plume.network.model.WiFiDashboard dashboard = new com.zenlafen.plume.network.model.WiFiDashboard();
        // The empty dashboard is stored before its fields are read, so zone reads that point back
        // to it get this instance.
        identityMap.put(key, dashboard);
        dashboard .ssid = parcel .readString();
        ArrayList<com.zenlafen.plume.network.model.AccessZone> zoneList;
        int zoneCount = parcel .readInt();
        // Any negative count means the writer saw a null list, so accessZones is set to null, not
        // to an empty list.
        if (zoneCount < 0) {
            zoneList = null;
        } else {
            zoneList = new ArrayList<com.zenlafen.plume.network.model.AccessZone>(zoneCount);
            for (int i = 0; i < zoneCount; i++) {
                com.zenlafen.plume.network.model.AccessZone accessZone = com.zenlafen.plume.network.model.AccessZone$$Parcelable.read(parcel, identityMap);
                zoneList .add(accessZone);
            }
        }
        dashboard .accessZones = zoneList;
        // Also keyed by the identity read from the stream, which later back references in this
        // parcel carry.
        identityMap.put(identity, dashboard);
        return dashboard;
    }

}
