/*
 * Wraps a Capabilities so Android can pass it through a Parcel. Each nested field is delegated to
 * the read and write methods of the Capability, Security and NetworkConfiguration wrappers, in one
 * fixed order. One IdentityCollection is threaded through every nested call. A Capability object
 * referenced by two fields, say deviceFreeze and wifiMotion, is therefore written once and read
 * back as a single shared instance. writeToParcel and CREATOR start a fresh collection for each
 * parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Capabilities$$Parcelable
    implements Parcelable, ParcelWrapper<Capabilities>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<Capabilities$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Capabilities$$Parcelable>() {

        @Override
        public Capabilities$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Capabilities$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Capabilities$$Parcelable[] newArray(int i)
        {
            return new Capabilities$$Parcelable[i];
        }

    }
;
    public Capabilities capabilities$$0;

    public Capabilities$$Parcelable(Capabilities capabilities)
    {
        capabilities$$0 = capabilities;
    }

    /**
     * A key that is already complete returns the earlier instance, and a key still reserved throws
     * the loop error. Otherwise the blank Capabilities is registered under a reserved key before
     * the six nested reads. It is stored under the parcel key i only after all of them finish.
     */
    public static Capabilities read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Capabilities)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        Capabilities capabilities = new Capabilities();
        identityMap.put(j, capabilities);
        // The order here must match write exactly, because the parcel has no field tags. Swapping
        // two lines would feed Security data into a Capability read, or the reverse.
        capabilities.deviceFreeze = Capability$$Parcelable.read(parcel, identityMap);
        capabilities.security = Security$$Parcelable.read(parcel, identityMap);
        capabilities.networkConfiguration = NetworkConfiguration$$Parcelable.read(parcel, identityMap);
        capabilities.ispSpeedTest = Capability$$Parcelable.read(parcel, identityMap);
        capabilities.wifiMotion = Capability$$Parcelable.read(parcel, identityMap);
        capabilities.multiPasswordSSID = Capability$$Parcelable.read(parcel, identityMap);
        identityMap.put(i, capabilities);
        return capabilities;
    }

    /**
     * Passes the same identityMap into each nested write, so instances repeat by key across all
     * six fields. The flags i are forwarded unchanged.
     */
    public static void write(Capabilities capabilities, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(capabilities);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(capabilities));
            Capability$$Parcelable.write(capabilities.deviceFreeze, parcel, i, identityMap);
            Security$$Parcelable.write(capabilities.security, parcel, i, identityMap);
            NetworkConfiguration$$Parcelable.write(capabilities.networkConfiguration, parcel, i, identityMap);
            Capability$$Parcelable.write(capabilities.ispSpeedTest, parcel, i, identityMap);
            Capability$$Parcelable.write(capabilities.wifiMotion, parcel, i, identityMap);
            Capability$$Parcelable.write(capabilities.multiPasswordSSID, parcel, i, identityMap);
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
    public Capabilities getParcel()
    {
        return capabilities$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(capabilities$$0, parcel, i, new IdentityCollection());
    }
}
