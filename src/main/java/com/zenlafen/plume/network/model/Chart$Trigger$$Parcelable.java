/*
 * Wraps a Chart.Trigger enum value so Android can pass it through a Parcel as an identity key
 * followed by its constant name. Read resolves the name with Enum.valueOf and records the result
 * under the key, so a repeated key returns the same constant.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chart$Trigger$$Parcelable
    implements Parcelable, ParcelWrapper<Chart.Trigger>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<Chart$Trigger$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Chart$Trigger$$Parcelable>() {

        @Override
        public Chart$Trigger$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Chart$Trigger$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Chart$Trigger$$Parcelable[] newArray(int i)
        {
            return new Chart$Trigger$$Parcelable[i];
        }

    }
;
    public Chart.Trigger trigger$$0;

    public Chart$Trigger$$Parcelable(Chart.Trigger trigger)
    {
        trigger$$0 = trigger;
    }

    /**
     * Unlike the object wrappers, this reserves no key before reading, since only a name string is
     * read. A key that is already present returns the earlier value, and a still reserved key
     * throws.
     */
    public static Chart.Trigger read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Chart.Trigger)identityMap.get(i);
            }
        }
        String s = parcel.readString();
        Chart.Trigger trigger;
        if (s == null)
        {
            trigger = null;
        } else
        {
            // The string must be an exact Chart.Trigger constant name, SERVER or MANUAL, or
            // Enum.valueOf throws IllegalArgumentException.
            trigger = Enum.valueOf(Chart.Trigger.class, s);
        }
        identityMap.put(i, trigger);
        return trigger;
    }

    /**
     * A trigger already in identityMap writes only its key. Otherwise it writes a new key and the
     * constant name, or a null string for null.
     */
    public static void write(Chart.Trigger trigger, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(trigger);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(trigger));
            parcel.writeString(trigger != null ? trigger.name() : null);
            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Chart.Trigger getParcel()
    {
        return trigger$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(trigger$$0, parcel, i, new IdentityCollection());
    }
}
