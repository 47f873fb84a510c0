/*
 * Converts a PlumeAccountInfo to and from a Parcel through Parceler's IdentityCollection. write
 * emits the object's identity int and, the first time that object appears, its six string fields.
 * read consumes the same sequence and returns the instance it already read in this pass when an
 * identity repeats. CREATOR and writeToParcel each begin with an empty identity map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlumeAccountInfo$$Parcelable implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.PlumeAccountInfo>
{
    /**
     * Android calls this to rebuild the wrapper; the new identity map means no objects from other
     * parcels are reused.
     */
    public static final Creator<PlumeAccountInfo$$Parcelable> CREATOR = new Creator<PlumeAccountInfo$$Parcelable>() 
    {
        @Override
        public PlumeAccountInfo$$Parcelable createFromParcel(Parcel parcel) 
        {
            return new PlumeAccountInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PlumeAccountInfo$$Parcelable[] newArray(int size) 
        {
            return new PlumeAccountInfo$$Parcelable[size];
        }
    };
    public com.zenlafen.plume.network.model.PlumeAccountInfo plumeAccountInfo$$0;

    public PlumeAccountInfo$$Parcelable(com.zenlafen.plume.network.model.PlumeAccountInfo plumeAccountInfo$$2)
    {
        plumeAccountInfo$$0 = plumeAccountInfo$$2;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(plumeAccountInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zenlafen.plume.network.model.PlumeAccountInfo injectionTarget$$0, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this object has not been written in the current pass; otherwise only its
        // identity is written.
        int identity$$0 = identityMap.getKey(injectionTarget$$0);

        if (identity$$0 != -1)
        {
            parcel.writeInt(identity$$0);
        } else 
        {
            // The field order here (account, gateway, reason, location, customer, token) is the
            // wire format and differs from the declaration order in PlumeAccountInfo. read must
            // follow it exactly.
            parcel.writeInt(identityMap.put(injectionTarget$$0));
            parcel.writeString(injectionTarget$$0.accountId);
            parcel.writeString(injectionTarget$$0.residentialGatewayId);
            parcel.writeString(injectionTarget$$0.reason);
            parcel.writeString(injectionTarget$$0.locationId);
            parcel.writeString(injectionTarget$$0.customerId);
            parcel.writeString(injectionTarget$$0.accessToken);
        }
    }

    public static com.zenlafen.plume.network.model.PlumeAccountInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity$$1 = parcel.readInt();
        if (identityMap.containsKey(identity$$1)) 
        {
            // A still-reserved key belongs to an object whose fields are being read, so the
            // reference forms a loop and reading stops with an exception.
            if (identityMap.isReserved(identity$$1)) 
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.PlumeAccountInfo) identityMap.get(identity$$1);
        } else 
        {
            // The blank instance takes the next reserved key before its fields are read, keeping
            // keys in the order write assigned them.
            int identity$$2 = identityMap.reserve();
            com.zenlafen.plume.network.model.PlumeAccountInfo plumeAccountInfo = new com.zenlafen.plume.network.model.PlumeAccountInfo();
            identityMap.put(identity$$2, plumeAccountInfo);

            plumeAccountInfo.accountId = parcel.readString();
            plumeAccountInfo.residentialGatewayId = parcel.readString();
            plumeAccountInfo.reason = parcel.readString();
            plumeAccountInfo.locationId = parcel.readString();
            plumeAccountInfo.customerId = parcel.readString();
            plumeAccountInfo.accessToken = parcel.readString();
            // Stores the filled object under the identity from the parcel so later repeated
            // references resolve to it.
            identityMap.put(identity$$1, plumeAccountInfo);
            return plumeAccountInfo;
        }
    }

    public com.zenlafen.plume.network.model.PlumeAccountInfo getParcel()
    {
        return plumeAccountInfo$$0;
    }
}
