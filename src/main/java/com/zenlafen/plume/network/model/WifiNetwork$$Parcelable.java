/*
 * Moves a WifiNetwork through an Android Parcel for Parceler. The stream holds an identity int,
 * then createdAt, encryption, locationId, the keys list, privateMode, customerId, id,
 * encryptionKey, ssid and updatedAt. This order differs from the field order in WifiNetwork, and
 * read must follow write exactly. Password entries go through their own generated writer and
 * reader, which share the same IdentityCollection.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WifiNetwork$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.WifiNetwork>
{

    public com.zenlafen.plume.network.model.WifiNetwork wifiNetwork;

    public WifiNetwork$$Parcelable(com.zenlafen.plume.network.model.WifiNetwork value) {
        wifiNetwork = value;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fresh identity collection for each top-level write.
        write(wifiNetwork, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zenlafen.plume.network.model.WifiNetwork network, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(network);
        // A network already written here is emitted as its identity int alone.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap.put(network));
            parcel .writeString(network .createdAt);
            parcel .writeString(network .encryption);
            parcel .writeString(network .locationId);
            if (network .keys == null) {
                // -1 marks a null keys list; read maps any negative count back to null.
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(network .keys.size());
                java.util.Iterator iterator = network .keys.iterator();
                while (iterator .hasNext()) {
                    com.zenlafen.plume.network.model.Password password = ((com.zenlafen.plume.network.model.Password) iterator .next());
                    // Each Password goes through its own writer with the shared identityMap, so a
                    // repeated key object is written once.
                    com.zenlafen.plume.network.model.Password$$Parcelable.write(password, parcel , flags, identityMap);
                }
            }
            // Parcel writes the boolean as an int: 1 for true, 0 for false.
            parcel .writeInt(network .privateMode ? 1 : 0);
            parcel .writeString(network .customerId);
            parcel .writeString(network .id);
            parcel .writeString(network .encryptionKey);
            parcel .writeString(network .ssid);
            parcel .writeString(network .updatedAt);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.WifiNetwork getParcel() {
        return wifiNetwork;
    }

    public static final Creator<com.zenlafen.plume.network.model.WifiNetwork$$Parcelable> CREATOR = new Creator<com.zenlafen.plume.network.model.WifiNetwork$$Parcelable>() {


        @Override
        public com.zenlafen.plume.network.model.WifiNetwork$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts its own identity collection, matching writeToParcel.
            return new com.zenlafen.plume.network.model.WifiNetwork$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.zenlafen.plume.network.model.WifiNetwork$$Parcelable[] newArray(int size) {
            return new com.zenlafen.plume.network.model.WifiNetwork$$Parcelable[size];
        }
    };

    public static com.zenlafen.plume.network.model.WifiNetwork read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved identity has no instance yet, so the reference cannot be resolved and
                // reading stops.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.WifiNetwork) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.zenlafen.plume.network.model.WifiNetwork network = new com.zenlafen.plume.network.model.WifiNetwork();
        // Stored under the reserved key before any field is read, so nested Password reads that
        // refer back to it resolve to this instance.
        identityMap.put(key, network);
        network .createdAt = parcel .readString();
        network .encryption = parcel .readString();
        network .locationId = parcel .readString();
        ArrayList<com.zenlafen.plume.network.model.Password> keyList;
        int keyCount = parcel .readInt();
        if (keyCount < 0) {
            keyList = null;
        } else {
            // Presized to the read count; for example, a count of 2 reads exactly two Password
            // entries.
            keyList = new ArrayList<com.zenlafen.plume.network.model.Password>(keyCount);
            for (int i = 0; i < keyCount; i++) {
                com.zenlafen.plume.network.model.Password password = com.zenlafen.plume.network.model.Password$$Parcelable.read(parcel, identityMap);
                keyList .add(password);
            }
        }
        network .keys = keyList;
        // Only 1 reads as true; 0 or any other int gives false.
        network .privateMode = parcel .readInt() == 1;
        network .customerId = parcel .readString();
        network .id = parcel .readString();
        network .encryptionKey = parcel .readString();
        network .ssid = parcel .readString();
        network .updatedAt = parcel .readString();
        // Also keyed by the stream identity, so later references carrying it resolve to this
        // instance.
        identityMap.put(identity, network);
        return network;
    }

}
