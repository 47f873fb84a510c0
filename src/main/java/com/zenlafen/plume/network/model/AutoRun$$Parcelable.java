/*
 * Lets an AutoRun travel in a Parcel through the Parceler runtime. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection and call the static write and read. These
 * tag every object with an int id, so an object met again is written only as that id. A full entry
 * is the id followed by one flag int.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an AutoRun field by field; read and write must keep the same order and types
 */
public class AutoRun$$Parcelable
        implements Parcelable, ParcelWrapper<AutoRun>
{

    public static final Parcelable.Creator<AutoRun$$Parcelable> CREATOR = new AutoRun$$Parcelable.Creator();
    public AutoRun autoRun$$0;

    public AutoRun$$Parcelable(AutoRun autoRun$$2)
    {
        autoRun$$0 = autoRun$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public AutoRun getParcel()
    {
        return autoRun$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(autoRun$$0, parcel$$0, i, new IdentityCollection());
    }

    public static AutoRun read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known id returns the instance already built; an unknown one means the flag follows.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // A reserved id marks an object still being filled, so reading stops with an
            // exception.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AutoRun) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        AutoRun autoRun = new AutoRun();
        identityMap.put(reservation, autoRun);
        // Written as 1 or 0; read turns 1 into true and any other value into false.
        autoRun.enable = parcel.readInt() == 1;
        identityMap.put(identity, autoRun);
        return autoRun;
    }

    public static void write(AutoRun autoRun, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet written; otherwise only its id goes out.
        int identity = identityMap.getKey(autoRun);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(autoRun));
            parcel.writeInt(autoRun.enable ? 1 : 0);
        }
    }

    private static class Creator
            implements Parcelable.Creator<AutoRun$$Parcelable>
    {

        public AutoRun$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AutoRun$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AutoRun$$Parcelable[] newArray(int i)
        {
            return new AutoRun$$Parcelable[i];
        }
    }

}
