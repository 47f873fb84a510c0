/*
 * Wraps a Bandwidth so Android can pass it through a Parcel as four values in a fixed order:
 * download unit, download, upload unit, upload. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read methods. Other wrappers can also
 * call those methods directly with a collection they share. An object already seen in that
 * collection is written only as its integer key, and read hands back the same instance for that
 * key, so a repeated reference stays one object.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Bandwidth$$Parcelable
    implements Parcelable, ParcelWrapper<Bandwidth>
{

    /**
     * Android finds this static field by its name to rebuild the wrapper. Each parcel gets its own
     * identity map, so instances are shared only within one parcel.
     */
    public static final android.os.Parcelable.Creator<Bandwidth$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Bandwidth$$Parcelable>() {

        @Override
        public Bandwidth$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Bandwidth$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Bandwidth$$Parcelable[] newArray(int i)
        {
            return new Bandwidth$$Parcelable[i];
        }

    }
;
    public Bandwidth bandwidth$$0;

    public Bandwidth$$Parcelable(Bandwidth bandwidth)
    {
        bandwidth$$0 = bandwidth;
    }

    /**
     * Reads the identity key first. A key that is already filled returns the earlier instance. A
     * key that is still reserved means its object is mid-construction, so read throws the loop
     * error. Otherwise a blank Bandwidth is registered under a newly reserved key before its
     * fields are read, and is then stored under the parcel's key i so later references to i
     * resolve to it.
     */
    public static Bandwidth read(Parcel parcel, IdentityCollection identityMap)
    {
        String s;
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Bandwidth)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        Bandwidth bandwidth = new Bandwidth();
        identityMap.put(j, bandwidth);
        s = parcel.readString();
        DataUnit unit;
        // A null string stands for a null unit. Any other string must exactly match a DataUnit
        // constant name, or Enum.valueOf throws IllegalArgumentException.
        if (s == null)
        {
            unit = null;
        } else
        {
            unit = Enum.valueOf(DataUnit.class, s);
        }
        bandwidth.downloadUnits = unit;
        bandwidth.download = parcel.readFloat();
        s = parcel.readString();
        if (s != null)
        {
            unit = Enum.valueOf(DataUnit.class, s);
        } else
        {
            unit = null;
        }
        bandwidth.uploadUnits = unit;
        bandwidth.upload = parcel.readFloat();
        identityMap.put(i, bandwidth);
        return bandwidth;
    }

    /**
     * Must write in the order read consumes: key, download unit name, download, upload unit name,
     * upload. An instance met twice writes its key and four fields the first time, and only that
     * same key the second time.
     */
    public static void write(Bandwidth bandwidth, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(bandwidth);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(bandwidth));
            DataUnit dataUnit = bandwidth.downloadUnits;
            // Units go out by constant name, and a null unit goes out as a null string, which read
            // maps back to null.
            parcel.writeString(dataUnit != null ? dataUnit.name() : null);
            parcel.writeFloat(bandwidth.download);
            dataUnit = bandwidth.uploadUnits;
            parcel.writeString(dataUnit != null ? dataUnit.name() : null);
            parcel.writeFloat(bandwidth.upload);
            return;
        }
    }

    @Override
    public int describeContents()
    {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Bandwidth getParcel()
    {
        return bandwidth$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(bandwidth$$0, parcel, i, new IdentityCollection());
    }
}
