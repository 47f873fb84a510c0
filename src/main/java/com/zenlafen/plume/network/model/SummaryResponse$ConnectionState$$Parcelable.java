/*
 * Wraps a SummaryResponse.ConnectionState for a Parcel. The value is written as an identity
 * number, then the constant's Java name, or a null string for null. The static read and write
 * share an IdentityCollection with the caller, so a value seen earlier in the same operation is
 * sent as its number alone. writeToParcel and the Creator each start with an empty map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SummaryResponse$ConnectionState$$Parcelable
        implements Parcelable, ParcelWrapper<SummaryResponse.ConnectionState>
{

    /**
     * Android finds this by name when rebuilding the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<SummaryResponse$ConnectionState$$Parcelable> CREATOR = new SummaryResponse$ConnectionState$$Parcelable.Creator();
    public SummaryResponse.ConnectionState connectionState$$0;

    public SummaryResponse$ConnectionState$$Parcelable(SummaryResponse.ConnectionState connectionState$$2)
    {
        connectionState$$0 = connectionState$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public SummaryResponse.ConnectionState getParcel()
    {
        return connectionState$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(connectionState$$0, parcel$$0, i, new IdentityCollection());
    }

    public static SummaryResponse.ConnectionState read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SummaryResponse.ConnectionState) identityMap.get(identity);
        }
        // No slot is reserved first, because the whole value is one string.
        String name = parcel.readString();
        SummaryResponse.ConnectionState state;
        if (name == null)
        {
            state = null;
        }
        else
        {
            // The stored name is the Java constant, for example "DISCONNECTED" rather than the
            // JSON "disconnected"; an unknown name throws IllegalArgumentException.
            state = Enum.valueOf(SummaryResponse.ConnectionState.class, name);
        }
        identityMap.put(identity, state);
        return state;
    }

    public static void write(SummaryResponse.ConnectionState state, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 when this value has not been written with this map.
        int identity = identityMap.getKey(state);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(state));
            // put has already assigned the number above; a null state follows it as a null string.
            parcel.writeString(state == null ? null : state.name());
        }
    }

    private static class Creator
            implements Parcelable.Creator<SummaryResponse$ConnectionState$$Parcelable>
    {

        public SummaryResponse$ConnectionState$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SummaryResponse$ConnectionState$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SummaryResponse$ConnectionState$$Parcelable[] newArray(int i)
        {
            return new SummaryResponse$ConnectionState$$Parcelable[i];
        }
    }

}
