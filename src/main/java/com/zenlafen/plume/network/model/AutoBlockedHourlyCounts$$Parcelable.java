/*
 * Moves an AutoBlockedHourlyCounts through a Parcel for the Parceler runtime. After an identity
 * int, writeCounts encodes and readCounts decodes the four nested count lists in one fixed order.
 * The static write and read share a fresh IdentityCollection per top-level call, so an object met
 * again is written as a bare id. read reserves a slot before decoding, so a reference to a
 * half-built object is caught.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an AutoBlockedHourlyCounts field by field; read and write must keep the same order and types
 */
public class AutoBlockedHourlyCounts$$Parcelable
        implements Parcelable, ParcelWrapper<AutoBlockedHourlyCounts>
{

    public static final Parcelable.Creator<AutoBlockedHourlyCounts$$Parcelable> CREATOR = new AutoBlockedHourlyCounts$$Parcelable.Creator();
    public AutoBlockedHourlyCounts counts$$0;

    public AutoBlockedHourlyCounts$$Parcelable(AutoBlockedHourlyCounts counts$$2)
    {
        counts$$0 = counts$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public AutoBlockedHourlyCounts getParcel()
    {
        return counts$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(counts$$0, parcel$$0, i, new IdentityCollection());
    }

    public static AutoBlockedHourlyCounts read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known id returns the earlier instance; an unknown id means the four encoded lists
        // follow.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // Reserved means the object is still being filled, so reading stops with an exception.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AutoBlockedHourlyCounts) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        AutoBlockedHourlyCounts counts = new AutoBlockedHourlyCounts();
        identityMap.put(reservation, counts);
        // The order is adBlocking, anomaly, secureAndProtect, kids; an object whose four lists are
        // null reads as four -1 ints after the id.
        counts.adBlocking = readCounts(parcel);
        counts.anomaly = readCounts(parcel);
        counts.secureAndProtect = readCounts(parcel);
        counts.kids = readCounts(parcel);
        identityMap.put(identity, counts);
        return counts;
    }

    public static void write(AutoBlockedHourlyCounts counts, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an unseen object; a seen one is written as its id alone.
        int identity = identityMap.getKey(counts);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(counts));
            writeCounts(counts.adBlocking, parcel);
            writeCounts(counts.anomaly, parcel);
            writeCounts(counts.secureAndProtect, parcel);
            writeCounts(counts.kids, parcel);
        }
    }

    /**
     * -1 stands for a null list, at either level.
     */
    private static List<List<Integer>> readCounts(Parcel parcel)
    {
        // The layout is a day count, then for each day an hour count, then for each hour a flag
        // int followed by the value when the flag is not negative.
        int days = parcel.readInt();
        if (days < 0)
        {
            return null;
        }
        // A day count of 0 gives an empty list, not null.
        List<List<Integer>> out = new ArrayList<>(days);
        for (int i = 0; i < days; i++)
        {
            int hours = parcel.readInt();
            if (hours < 0)
            {
                out.add(null);
                continue;
            }
            List<Integer> day = new ArrayList<>(hours);
            for (int j = 0; j < hours; j++)
            {
                // The flag is read first and the value only when the flag is not negative, so a
                // null entry uses one int and a present one uses two.
                day.add(parcel.readInt() < 0 ? null : parcel.readInt());
            }
            out.add(day);
        }
        return out;
    }

    private static void writeCounts(List<List<Integer>> counts, Parcel parcel)
    {
        // Example: [[3, null], null] is written as 2, 2, 1, 3, -1, -1. That is two days: the first
        // has two hours holding 3 and a null, and the second day is null.
        if (counts == null)
        {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(counts.size());
        for (List<Integer> day : counts)
        {
            if (day == null)
            {
                parcel.writeInt(-1);
                continue;
            }
            parcel.writeInt(day.size());
            for (Integer value : day)
            {
                if (value == null)
                {
                    parcel.writeInt(-1);
                }
                else
                {
                    // The 1 marker keeps present values apart from nulls, so a stored count of -1
                    // still reads back as -1.
                    parcel.writeInt(1);
                    parcel.writeInt(value);
                }
            }
        }
    }

    private static class Creator
            implements Parcelable.Creator<AutoBlockedHourlyCounts$$Parcelable>
    {

        public AutoBlockedHourlyCounts$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AutoBlockedHourlyCounts$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AutoBlockedHourlyCounts$$Parcelable[] newArray(int i)
        {
            return new AutoBlockedHourlyCounts$$Parcelable[i];
        }
    }

}
