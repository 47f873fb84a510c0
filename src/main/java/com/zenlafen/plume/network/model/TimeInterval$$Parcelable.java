/*
 * Wraps a TimeInterval for an Android Parcel as an identity number followed by its start and end
 * strings, in that order. The static read and write share an IdentityCollection with the caller,
 * so an interval already written in the same operation is sent as its number only. writeToParcel
 * and the Creator each start with an empty map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TimeInterval$$Parcelable
        implements Parcelable, ParcelWrapper<TimeInterval>
{

    /**
     * Android finds this by name to rebuild the wrapper.
     */
    public static final Parcelable.Creator<TimeInterval$$Parcelable> CREATOR = new TimeInterval$$Parcelable.Creator();
    public TimeInterval timeInterval$$0;

    public TimeInterval$$Parcelable(TimeInterval timeInterval$$2)
    {
        timeInterval$$0 = timeInterval$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public TimeInterval getParcel()
    {
        return timeInterval$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(timeInterval$$0, parcel$$0, i, new IdentityCollection());
    }

    public static TimeInterval read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TimeInterval) identityMap.get(identity);
        }
        // The empty interval is put in the map before its strings are read.
        int reservation = identityMap.reserve();
        TimeInterval interval = new TimeInterval();
        identityMap.put(reservation, interval);
        interval.start = parcel.readString();
        interval.end = parcel.readString();
        // Registered under the parcel's identity, so later references to that number return this
        // object.
        identityMap.put(identity, interval);
        return interval;
    }

    public static void write(TimeInterval interval, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this interval has not yet been written with this map.
        int identity = identityMap.getKey(interval);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(interval));
            // start must come before end, since read takes them in that order. A null string
            // passes through as null.
            parcel.writeString(interval.start);
            parcel.writeString(interval.end);
        }
    }

    private static class Creator
            implements Parcelable.Creator<TimeInterval$$Parcelable>
    {

        public TimeInterval$$Parcelable createFromParcel(Parcel parcel)
        {
            return new TimeInterval$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public TimeInterval$$Parcelable[] newArray(int i)
        {
            return new TimeInterval$$Parcelable[i];
        }
    }

}
