/*
 * Wraps a SummaryResponse.NetworkMode for a Parcel as an identity number followed by the
 * constant's Java name. Callers that pass one IdentityCollection to the static write and read get
 * repeated values sent as numbers only. writeToParcel and the Creator each start with an empty
 * map, so numbering begins fresh per top-level parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SummaryResponse$NetworkMode$$Parcelable
        implements Parcelable, ParcelWrapper<SummaryResponse.NetworkMode>
{

    /**
     * Android looks this up by name to rebuild the wrapper.
     */
    public static final Parcelable.Creator<SummaryResponse$NetworkMode$$Parcelable> CREATOR = new SummaryResponse$NetworkMode$$Parcelable.Creator();
    public SummaryResponse.NetworkMode networkMode$$0;

    public SummaryResponse$NetworkMode$$Parcelable(SummaryResponse.NetworkMode networkMode$$2)
    {
        networkMode$$0 = networkMode$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public SummaryResponse.NetworkMode getParcel()
    {
        return networkMode$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(networkMode$$0, parcel$$0, i, new IdentityCollection());
    }

    public static SummaryResponse.NetworkMode read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SummaryResponse.NetworkMode) identityMap.get(identity);
        }
        // No reservation is needed, since a single string read gives the whole value.
        String name = parcel.readString();
        SummaryResponse.NetworkMode mode;
        if (name == null)
        {
            mode = null;
        }
        else
        {
            // Expects the Java constant name, such as "UNDEFINED"; the JSON name "undefined" would
            // make Enum.valueOf throw IllegalArgumentException.
            mode = Enum.valueOf(SummaryResponse.NetworkMode.class, name);
        }
        identityMap.put(identity, mode);
        return mode;
    }

    public static void write(SummaryResponse.NetworkMode mode, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 marks a mode not yet written with this map.
        int identity = identityMap.getKey(mode);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(mode));
            // A null mode is written as a null string and read back as null.
            parcel.writeString(mode == null ? null : mode.name());
        }
    }

    private static class Creator
            implements Parcelable.Creator<SummaryResponse$NetworkMode$$Parcelable>
    {

        public SummaryResponse$NetworkMode$$Parcelable createFromParcel(Parcel parcel)
        {
            return new SummaryResponse$NetworkMode$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SummaryResponse$NetworkMode$$Parcelable[] newArray(int i)
        {
            return new SummaryResponse$NetworkMode$$Parcelable[i];
        }
    }

}
