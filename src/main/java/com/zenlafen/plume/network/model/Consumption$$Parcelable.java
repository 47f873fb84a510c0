/*
 * Wraps a Consumption so Android can pass it through a Parcel as two floats, percentage then
 * value. The static read and write share an IdentityCollection. An instance repeated within one
 * parcel is therefore written once as a key and read back as one object.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Consumption$$Parcelable
    implements Parcelable, ParcelWrapper<Consumption>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<Consumption$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Consumption$$Parcelable>() {

        @Override
        public Consumption$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Consumption$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Consumption$$Parcelable[] newArray(int i)
        {
            return new Consumption$$Parcelable[i];
        }

    }
;
    public Consumption consumption$$0;

    public Consumption$$Parcelable(Consumption consumption)
    {
        consumption$$0 = consumption;
    }

    /**
     * Reads the key first: a complete key returns the earlier instance, and a reserved key throws.
     * Otherwise the blank instance is registered, both floats are read in write's order, and the
     * result is stored under key i.
     */
    public static Consumption read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Consumption)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        Consumption consumption = new Consumption();
        identityMap.put(j, consumption);
        consumption.percentage = parcel.readFloat();
        consumption.value = parcel.readFloat();
        identityMap.put(i, consumption);
        return consumption;
    }

    /**
     * Emits the key that put assigns to a new instance, then percentage and value. For example,
     * percentage 40.5 and value 12 go out as key, 40.5, 12.0. A repeat emits only its existing
     * key.
     */
    public static void write(Consumption consumption, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(consumption);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(consumption));
            parcel.writeFloat(consumption.percentage);
            parcel.writeFloat(consumption.value);
            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Consumption getParcel()
    {
        return consumption$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(consumption$$0, parcel, i, new IdentityCollection());
    }
}
