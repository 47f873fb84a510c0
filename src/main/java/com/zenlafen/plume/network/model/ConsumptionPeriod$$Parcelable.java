/*
 * Wraps a ConsumptionPeriod so Android can pass it through a Parcel as download unit name,
 * download, upload unit name and upload, in that order. Units resolve against the nested
 * ConsumptionPeriod.DataUnit enum, with a null unit written as a null string. The static read and
 * write share one IdentityCollection per parcel, so a repeated instance is written as its key
 * alone and read back as the same object.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConsumptionPeriod$$Parcelable
    implements Parcelable, ParcelWrapper<ConsumptionPeriod>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<ConsumptionPeriod$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ConsumptionPeriod$$Parcelable>() {

        @Override
        public ConsumptionPeriod$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ConsumptionPeriod$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConsumptionPeriod$$Parcelable[] newArray(int i)
        {
            return new ConsumptionPeriod$$Parcelable[i];
        }

    }
;
    public ConsumptionPeriod consumptionPeriod$$0;

    public ConsumptionPeriod$$Parcelable(ConsumptionPeriod consumptionPeriod)
    {
        consumptionPeriod$$0 = consumptionPeriod;
    }

    /**
     * A complete key returns the earlier instance, and a reserved key throws the loop error.
     * Otherwise a blank instance is registered before its four values are read, then stored under
     * the parcel key i.
     */
    public static ConsumptionPeriod read(Parcel parcel, IdentityCollection identityMap)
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
                return (ConsumptionPeriod)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        ConsumptionPeriod consumptionPeriod = new ConsumptionPeriod();
        identityMap.put(j, consumptionPeriod);
        s = parcel.readString();
        ConsumptionPeriod.DataUnit unit;
        // The name must be MB or GB exactly, the constant names rather than Gson's lowercase
        // forms, or Enum.valueOf throws IllegalArgumentException.
        if (s == null)
        {
            unit = null;
        } else
        {
            unit = Enum.valueOf(ConsumptionPeriod.DataUnit.class, s);
        }
        consumptionPeriod.downloadUnits = unit;
        consumptionPeriod.download = parcel.readFloat();
        s = parcel.readString();
        // The same rule applies to the upload unit. The unit variable is reused, so both branches
        // must assign it.
        if (s != null)
        {
            unit = Enum.valueOf(ConsumptionPeriod.DataUnit.class, s);
        } else
        {
            unit = null;
        }
        consumptionPeriod.uploadUnits = unit;
        consumptionPeriod.upload = parcel.readFloat();
        identityMap.put(i, consumptionPeriod);
        return consumptionPeriod;
    }

    /**
     * The write order must mirror read: unit name, amount, unit name, amount. For example,
     * downloadUnits GB with download 2.5 writes GB then 2.5.
     */
    public static void write(ConsumptionPeriod consumptionPeriod, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(consumptionPeriod);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(consumptionPeriod));
            ConsumptionPeriod.DataUnit dataUnit = consumptionPeriod.downloadUnits;
            parcel.writeString(dataUnit != null ? dataUnit.name() : null);
            parcel.writeFloat(consumptionPeriod.download);
            dataUnit = consumptionPeriod.uploadUnits;
            parcel.writeString(dataUnit != null ? dataUnit.name() : null);
            parcel.writeFloat(consumptionPeriod.upload);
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
    public ConsumptionPeriod getParcel()
    {
        return consumptionPeriod$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(consumptionPeriod$$0, parcel, i, new IdentityCollection());
    }
}
