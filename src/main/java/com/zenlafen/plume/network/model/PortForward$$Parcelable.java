/*
 * Converts a PortForward to and from a Parcel with Parceler's identity tracking. An identity int
 * comes first, followed for an object not seen before by protocol, internalPort, name and
 * externalPort. read mirrors that order, turns the protocol text back into the enum, and returns
 * an already-read instance when an identity repeats.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PortForward$$Parcelable implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.PortForward>
{
    /**
     * Each unparcel starts a fresh identity map, so only references within this parcel are shared.
     */
    public static final Creator<PortForward$$Parcelable> CREATOR = new Creator<PortForward$$Parcelable>() 
    {
        @Override
        public PortForward$$Parcelable createFromParcel(Parcel parcel) 
        {
            return new PortForward$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PortForward$$Parcelable[] newArray(int size) 
        {
            return new PortForward$$Parcelable[size];
        }
    };
    public com.zenlafen.plume.network.model.PortForward portForward$$0;

    public PortForward$$Parcelable(com.zenlafen.plume.network.model.PortForward portForward$$2)
    {
        portForward$$0 = portForward$$2;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(portForward$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zenlafen.plume.network.model.PortForward injectionTarget$$0, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A value other than -1 means the object was already written in this pass, so its identity
        // alone stands in for it.
        int identity$$0 = identityMap.getKey(injectionTarget$$0);

        if (identity$$0 != -1)
        {
            parcel.writeInt(identity$$0);
        } else 
        {
            parcel.writeInt(identityMap.put(injectionTarget$$0));
            // The enum is stored by name(), not by the displayName that toString returns. For
            // example TCP_UDP is stored rather than TCP+UDP, and a null protocol goes in as a null
            // string.
            parcel.writeString(injectionTarget$$0.protocol == null ? null : injectionTarget$$0.protocol.name());
            parcel.writeInt(injectionTarget$$0.internalPort);
            parcel.writeString(injectionTarget$$0.name);
            parcel.writeInt(injectionTarget$$0.externalPort);
        }
    }

    public static com.zenlafen.plume.network.model.PortForward read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity$$1 = parcel.readInt();
        if (identityMap.containsKey(identity$$1)) 
        {
            // A reserved key marks an object still under construction, so a reference to it is a
            // loop and reading stops.
            if (identityMap.isReserved(identity$$1)) 
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.PortForward) identityMap.get(identity$$1);
        } else 
        {
            // Reserving a key before reading keeps keys in the same order write assigned them.
            int identity$$2 = identityMap.reserve();
            com.zenlafen.plume.network.model.PortForward portForward = new com.zenlafen.plume.network.model.PortForward();
            identityMap.put(identity$$2, portForward);

            String string$$0 = parcel.readString();
            // valueOf throws IllegalArgumentException for a name that is not a Protocol constant,
            // so the writer and reader must share the same enum.
            portForward.protocol = string$$0 == null ? null : com.zenlafen.plume.network.model.PortForward.Protocol.valueOf(string$$0);

            portForward.internalPort = parcel.readInt();
            portForward.name = parcel.readString();
            portForward.externalPort = parcel.readInt();
            // Stores the finished object under the parceled identity for later repeats.
            identityMap.put(identity$$1, portForward);
            return portForward;
        }
    }

    public com.zenlafen.plume.network.model.PortForward getParcel()
    {
        return portForward$$0;
    }
}
