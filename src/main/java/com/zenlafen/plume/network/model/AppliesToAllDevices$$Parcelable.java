/*
 * Lets an AppliesToAllDevices travel in a Parcel through the Parceler runtime. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection and call the static write and read. These
 * tag every object with an int id, so an object met again is written only as that id. A parcel
 * entry is therefore either a bare id or an id followed by three flag ints.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an AppliesToAllDevices field by field; read and write must keep the same order and types
 */
public class AppliesToAllDevices$$Parcelable
        implements Parcelable, ParcelWrapper<AppliesToAllDevices>
{

    public static final Parcelable.Creator<AppliesToAllDevices$$Parcelable> CREATOR = new AppliesToAllDevices$$Parcelable.Creator();
    public AppliesToAllDevices appliesToAllDevices$$0;

    public AppliesToAllDevices$$Parcelable(AppliesToAllDevices appliesToAllDevices$$2)
    {
        appliesToAllDevices$$0 = appliesToAllDevices$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public AppliesToAllDevices getParcel()
    {
        return appliesToAllDevices$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(appliesToAllDevices$$0, parcel$$0, i, new IdentityCollection());
    }

    public static AppliesToAllDevices read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known id returns the instance already built; an unknown id means the three flags
        // follow.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // A reserved id points at an object still being filled, so reading stops with an
            // exception.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AppliesToAllDevices) identityMap.get(identity);
        }
        // The slot is reserved before the flags are read, which is what the check above relies on.
        int reservation = identityMap.reserve();
        AppliesToAllDevices appliesToAllDevices = new AppliesToAllDevices();
        identityMap.put(reservation, appliesToAllDevices);
        // Any value other than 1 reads as false, so a stray 2 would come back false.
        appliesToAllDevices.secureAndProtect = parcel.readInt() == 1;
        appliesToAllDevices.adBlocking = parcel.readInt() == 1;
        appliesToAllDevices.iotProtect = parcel.readInt() == 1;
        // Registering under the written id lets later references in the same parcel return this
        // instance.
        identityMap.put(identity, appliesToAllDevices);
        return appliesToAllDevices;
    }

    public static void write(AppliesToAllDevices appliesToAllDevices, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet written; otherwise only its id goes out.
        int identity = identityMap.getKey(appliesToAllDevices);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(appliesToAllDevices));
            // Example: all three flags set gives id, 1, 1, 1; only iotProtect set gives id, 0, 0,
            // 1.
            parcel.writeInt(appliesToAllDevices.secureAndProtect ? 1 : 0);
            parcel.writeInt(appliesToAllDevices.adBlocking ? 1 : 0);
            parcel.writeInt(appliesToAllDevices.iotProtect ? 1 : 0);
        }
    }

    private static class Creator
            implements Parcelable.Creator<AppliesToAllDevices$$Parcelable>
    {

        public AppliesToAllDevices$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AppliesToAllDevices$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AppliesToAllDevices$$Parcelable[] newArray(int i)
        {
            return new AppliesToAllDevices$$Parcelable[i];
        }
    }

}
