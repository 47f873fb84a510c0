/*
 * Wraps a Subscription so it can be written to and rebuilt from an Android Parcel. Parceler's
 * IdentityCollection numbers each instance, so an instance is written once and later references
 * carry only its number. writeToParcel and CREATOR each start an empty map and hand off to the
 * static write and read. Other wrappers can call write and read with a shared map. read must take
 * fields in exactly the order write puts them: key location id, effective date, term, expiry date,
 * status name.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subscription$$Parcelable
        implements Parcelable, ParcelWrapper<Subscription>
{

    /**
     * Android looks this up by name to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<Subscription$$Parcelable> CREATOR = new Subscription$$Parcelable.Creator();
    public Subscription subscription$$0;

    public Subscription$$Parcelable(Subscription subscription$$2)
    {
        subscription$$0 = subscription$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public Subscription getParcel()
    {
        return subscription$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        // Each top-level write starts numbering from an empty map, matching the empty map
        // createFromParcel reads with.
        write(subscription$$0, parcel$$0, i, new IdentityCollection());
    }

    public static Subscription read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Subscription) identityMap.get(identity);
        }
        // Takes a slot and fills it with the empty instance, so the instance is already in the map
        // while its fields are read.
        int reservation = identityMap.reserve();
        Subscription subscription = new Subscription();
        identityMap.put(reservation, subscription);
        subscription.keyLocationid = parcel.readString();
        subscription.effectiveAt = (Date) parcel.readSerializable();
        subscription.term = parcel.readInt();
        subscription.expiresAt = (Date) parcel.readSerializable();
        String status = parcel.readString();
        // Status is stored by its Java constant name, for example MUST_PURCHASE rather than
        // mustPurchase. An unknown name makes Enum.valueOf throw IllegalArgumentException.
        subscription.status = status == null ? null : Enum.valueOf(Subscription.Status.class, status);
        identityMap.put(identity, subscription);
        return subscription;
    }

    public static void write(Subscription subscription, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an instance not yet written with this map. A repeat gets only its
        // number.
        int identity = identityMap.getKey(subscription);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put assigns and returns the new number, which goes first so read can look it up.
            parcel.writeInt(identityMap.put(subscription));
            parcel.writeString(subscription.keyLocationid);
            parcel.writeSerializable(subscription.effectiveAt);
            parcel.writeInt(subscription.term);
            parcel.writeSerializable(subscription.expiresAt);
            Subscription.Status status = subscription.status;
            // A null status goes out as a null string, which read turns back into null.
            parcel.writeString(status == null ? null : status.name());
        }
    }

    private static class Creator
            implements Parcelable.Creator<Subscription$$Parcelable>
    {

        public Subscription$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Subscription$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Subscription$$Parcelable[] newArray(int i)
        {
            return new Subscription$$Parcelable[i];
        }
    }

}
