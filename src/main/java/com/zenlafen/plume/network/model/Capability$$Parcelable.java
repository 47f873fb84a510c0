/*
 * Wraps a Capability so Android can pass it through a Parcel as its reason string followed by its
 * disabled flag. The static read and write keep an instance's identity within one
 * IdentityCollection. A repeat writes only its key, and reading that key again returns the first
 * instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Capability$$Parcelable
    implements Parcelable, ParcelWrapper<Capability>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<Capability$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Capability$$Parcelable>() {

        @Override
        public Capability$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Capability$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Capability$$Parcelable[] newArray(int i)
        {
            return new Capability$$Parcelable[i];
        }

    }
;
    public Capability capability$$0;

    public Capability$$Parcelable(Capability capability)
    {
        capability$$0 = capability;
    }

    /**
     * Returns the earlier instance when key i is already complete. It fails on a key that is still
     * reserved, which means an instance is mid-construction.
     */
    public static Capability read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Capability)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        Capability capability = new Capability();
        identityMap.put(j, capability);
        capability.reason = parcel.readString();
        boolean disabled;
        // Booleans travel as ints. Write only produces 1 or 0, and any value other than 1 reads as
        // false.
        if (parcel.readInt() == 1)
        {
            disabled = true;
        } else
        {
            disabled = false;
        }
        capability.disabled = disabled;
        identityMap.put(i, capability);
        return capability;
    }

    /**
     * A Capability already in identityMap writes only its key, for example when two fields of
     * Capabilities share one object. Otherwise it writes a new key, the reason, then the flag.
     */
    public static void write(Capability capability, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(capability);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(capability));
            parcel.writeString(capability.reason);
            parcel.writeInt(capability.disabled ? 1 : 0);
            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Capability getParcel()
    {
        return capability$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(capability$$0, parcel, i, new IdentityCollection());
    }
}
