/*
 * Moves a Websites object through an Android Parcel for Parceler. write and read walk one fixed
 * layout: an identity int, the autoBlocked list, the hourly counts, then the blacklist and
 * whitelist strings. Each list carries its size first, or -1 for null, and nested values go
 * through their own generated writers and readers. One IdentityCollection is passed to every
 * nested call, so an object met again is written as its identity int alone and read back as the
 * same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Websites$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Websites>
{

    public com.zenlafen.plume.network.model.Websites websites;

    public Websites$$Parcelable(com.zenlafen.plume.network.model.Websites value) {
        websites = value;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(websites, parcel, flags, new IdentityCollection());
    }

    /**
     * Static and taking the caller's identity collection, so other generated writers can embed a
     * Websites inline and share one identity space with it.
     */
    public static void write(com.zenlafen.plume.network.model.Websites websites, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(websites);
        // getKey gives -1 for an object not yet written. A known object is written only as its
        // identity, with no fields after it.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the object and returns its new identity. The identity goes out before
            // the fields so read can tell a first occurrence from a back reference.
            parcel .writeInt(identityMap.put(websites));
            if (websites .autoBlocked == null) {
                // -1 marks a null list, distinct from size 0 for an empty one; read turns any
                // negative count back into null.
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(websites .autoBlocked.size());
                java.util.Iterator autoBlockedIterator = websites .autoBlocked.iterator();
                while (autoBlockedIterator .hasNext()) {
                    com.zenlafen.plume.network.model.DnsWebsite autoBlockedItem = ((com.zenlafen.plume.network.model.DnsWebsite) autoBlockedIterator .next());
                    com.zenlafen.plume.network.model.DnsWebsite$$Parcelable.write(autoBlockedItem, parcel , flags, identityMap);
                }
            }
            // Has no null or size prefix here; its writer starts with its own identity int.
            com.zenlafen.plume.network.model.AutoBlockedHourlyCounts$$Parcelable.write(websites .autoBlockedHourlyCounts, parcel , flags, identityMap);
            if (websites .blacklist == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(websites .blacklist.size());
                java.util.Iterator blacklistIterator = websites .blacklist.iterator();
                while (blacklistIterator .hasNext()) {
                    String blacklistItem = ((String) blacklistIterator .next());
                    // Strings are written directly with no identity tracking, and a null element
                    // round-trips as null through writeString and readString.
                    parcel .writeString(blacklistItem);
                }
            }
            if (websites .whitelist == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(websites .whitelist.size());
                java.util.Iterator whitelistIterator = websites .whitelist.iterator();
                while (whitelistIterator .hasNext()) {
                    String whitelistItem = ((String) whitelistIterator .next());
                    parcel .writeString(whitelistItem);
                }
            }
        }
    }

    @Override
    public com.zenlafen.plume.network.model.Websites getParcel() {
        return websites;
    }

    public static final Creator<com.zenlafen.plume.network.model.Websites$$Parcelable> CREATOR = new Creator<com.zenlafen.plume.network.model.Websites$$Parcelable>() {


        @Override
        public com.zenlafen.plume.network.model.Websites$$Parcelable createFromParcel(Parcel parcel) {
            return new com.zenlafen.plume.network.model.Websites$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.zenlafen.plume.network.model.Websites$$Parcelable[] newArray(int size) {
            return new com.zenlafen.plume.network.model.Websites$$Parcelable[size];
        }
    };

    /**
     * Must consume exactly what write produced, in the same order. Moving one field in either
     * method without the other misaligns every later read.
     */
    public static com.zenlafen.plume.network.model.Websites read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key holds no instance yet, so a reference to it cannot be resolved and
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.Websites) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.zenlafen.plume.network.model.Websites websites = new com.zenlafen.plume.network.model.Websites();
        // The empty instance is stored before any field is read, so nested reads that point back
        // to it get this instance rather than a reserved slot.
        identityMap.put(key, websites);
        ArrayList<com.zenlafen.plume.network.model.DnsWebsite> autoBlockedList;
        int autoBlockedCount = parcel .readInt();
        if (autoBlockedCount < 0) {
            autoBlockedList = null;
        } else {
            autoBlockedList = new ArrayList<com.zenlafen.plume.network.model.DnsWebsite>(autoBlockedCount);
            for (int i = 0; i < autoBlockedCount; i++) {
                com.zenlafen.plume.network.model.DnsWebsite autoBlockedItem = com.zenlafen.plume.network.model.DnsWebsite$$Parcelable.read(parcel, identityMap);
                autoBlockedList .add(autoBlockedItem);
            }
        }
        websites .autoBlocked = autoBlockedList;
        com.zenlafen.plume.network.model.AutoBlockedHourlyCounts hourlyCounts = com.zenlafen.plume.network.model.AutoBlockedHourlyCounts$$Parcelable.read(parcel, identityMap);
        websites .autoBlockedHourlyCounts = hourlyCounts;
        ArrayList<String> blacklistList;
        int blacklistCount = parcel .readInt();
        if (blacklistCount < 0) {
            blacklistList = null;
        } else {
            blacklistList = new ArrayList<String>(blacklistCount);
            for (int i = 0; i < blacklistCount; i++) {
                String blacklistItem;
                blacklistItem = parcel .readString();
                blacklistList .add(blacklistItem);
            }
        }
        websites .blacklist = blacklistList;
        ArrayList<String> whitelistList;
        int whitelistCount = parcel .readInt();
        if (whitelistCount < 0) {
            whitelistList = null;
        } else {
            whitelistList = new ArrayList<String>(whitelistCount);
            for (int i = 0; i < whitelistCount; i++) {
                String whitelistItem;
                whitelistItem = parcel .readString();
                whitelistList .add(whitelistItem);
            }
        }
        websites .whitelist = whitelistList;
        // Also registered under the identity taken from the stream, so later back references
        // carrying that number resolve to this instance.
        identityMap.put(identity, websites);
        return websites;
    }

}
