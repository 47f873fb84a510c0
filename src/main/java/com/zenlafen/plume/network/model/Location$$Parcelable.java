/*
 * Wraps a Location so Android can parcel it through the Parceler runtime. write and read share an
 * IdentityCollection, so an object met twice in one parcel is written in full once and after that
 * only as its identity number. read reserves a slot before it fills the fields, which lets it
 * detect a chain that loops back to an object still being built. writeToParcel and
 * createFromParcel each start with a fresh collection, so identities never reach across parcels.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels a Location field by field; read and write must keep the same order and types
 */
public class Location$$Parcelable
        implements Parcelable, ParcelWrapper<Location>
{

    public static final Parcelable.Creator<Location$$Parcelable> CREATOR = new Location$$Parcelable.Creator();
    public Location location$$0;

    public Location$$Parcelable(Location location$$2)
    {
        location$$0 = location$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public Location getParcel()
    {
        return location$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(location$$0, parcel$$0, i, new IdentityCollection());
    }

    public static Location read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known identity means this Location was already read from this parcel, so the same
        // instance is returned and no fields are read.
        if (identityMap.containsKey(identity))
        {
            // A reserved slot holds an object whose fields are still being read further up the
            // call stack.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Location) identityMap.get(identity);
        }
        // The new instance is put under the reservation before its fields are read, so nested
        // reads made while its summary is read can find it.
        int reservation = identityMap.reserve();
        Location location = new Location();
        identityMap.put(reservation, location);
        location.id = parcel.readString();
        location.name = parcel.readString();
        location.customerId = parcel.readString();
        location.summary = SummaryResponse$$Parcelable.read(parcel, identityMap);
        // It is also stored under the identity read from the parcel, the key that later references
        // in this parcel carry.
        identityMap.put(identity, location);
        return location;
    }

    public static void write(Location location, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an object not yet written to this parcel. Otherwise only its
        // identity goes out, and read resolves that identity to the same instance.
        int identity = identityMap.getKey(location);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put assigns a new identity and returns it. The identity is written ahead of the
            // fields, and the fields must keep the order that read expects.
            parcel.writeInt(identityMap.put(location));
            parcel.writeString(location.id);
            parcel.writeString(location.name);
            parcel.writeString(location.customerId);
            SummaryResponse$$Parcelable.write(location.summary, parcel, flags, identityMap);
        }
    }

    private static class Creator
            implements Parcelable.Creator<Location$$Parcelable>
    {

        public Location$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Location$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Location$$Parcelable[] newArray(int i)
        {
            return new Location$$Parcelable[i];
        }
    }

}
