/*
 * Wraps a Subscription.Status for a Parcel as an identity number followed by the constant's Java
 * name. The static read and write take a shared IdentityCollection, so a value already written in
 * the same operation is sent as its number only. writeToParcel and the Creator each begin with an
 * empty map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subscription$Status$$Parcelable
        implements Parcelable, ParcelWrapper<Subscription.Status>
{

    /**
     * Android finds this by name when rebuilding the wrapper.
     */
    public static final Parcelable.Creator<Subscription$Status$$Parcelable> CREATOR = new Subscription$Status$$Parcelable.Creator();
    public Subscription.Status status$$0;

    public Subscription$Status$$Parcelable(Subscription.Status status$$2)
    {
        status$$0 = status$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public Subscription.Status getParcel()
    {
        return status$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(status$$0, parcel$$0, i, new IdentityCollection());
    }

    public static Subscription.Status read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Subscription.Status) identityMap.get(identity);
        }
        // No slot is reserved first, because the whole value comes from one string.
        String name = parcel.readString();
        Subscription.Status status;
        if (name == null)
        {
            status = null;
        }
        else
        {
            // Needs the exact constant name, such as "LIFETIME"; the JSON name "lifetime" would
            // throw IllegalArgumentException.
            status = Enum.valueOf(Subscription.Status.class, name);
        }
        identityMap.put(identity, status);
        return status;
    }

    public static void write(Subscription.Status status, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 marks a value not yet in this map. Otherwise only its number is written.
        int identity = identityMap.getKey(status);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(status));
            // When the status is null, a null string follows the number, and read maps it back to
            // null.
            parcel.writeString(status == null ? null : status.name());
        }
    }

    private static class Creator
            implements Parcelable.Creator<Subscription$Status$$Parcelable>
    {

        public Subscription$Status$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Subscription$Status$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Subscription$Status$$Parcelable[] newArray(int i)
        {
            return new Subscription$Status$$Parcelable[i];
        }
    }

}
