/*
 * Parcels a Security model, whose only field is a Capability, by writing an identity id and then
 * delegating the Capability to Capability$$Parcelable. The same IdentityCollection flows into the
 * nested read and write. As a result, an object referenced more than once within one parcel
 * operation is encoded once and rebuilt as a single instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Security$$Parcelable
    implements Parcelable, ParcelWrapper<Security>
{

    /**
     * The wrapped instance, returned by getParcel and written by writeToParcel.
     */
    public Security security$$0;
    public static final Creator<Security$$Parcelable> CREATOR = new Creator<Security$$Parcelable>() {


        public Security$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new Security$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public Security$$Parcelable[] newArray(int size)
        {
            return new Security$$Parcelable[size];
        }

    }
;

    public Security$$Parcelable(Security security$$2)
    {
        security$$0 = security$$2;
    }

    /**
     * A known complete id returns the stored Security, while a reserved id signals a construction
     * loop and throws.
     */
    public static Security read(Parcel parcel$$0, IdentityCollection parcelIdentityMap$$0)
    {
        int id$$0 = parcel$$0.readInt();
        if (parcelIdentityMap$$0.containsKey(id$$0))
        {
            if (parcelIdentityMap$$0.isReserved(id$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Security)parcelIdentityMap$$0.get(id$$0);
            }
        }
        Security security$$1 = new Security();
        parcelIdentityMap$$0.put(parcelIdentityMap$$0.reserve(), security$$1);
        // The nested read consumes its own id and fields from the current parcel position, so it
        // must run exactly where write placed them.
        security$$1.dnsCategoryBlocking = Capability$$Parcelable.read(parcel$$0, parcelIdentityMap$$0);
        parcelIdentityMap$$0.put(id$$0, security$$1);
        return security$$1;
    }

    public static void write(Security security$$1, Parcel parcel$$1, int flags, IdentityCollection parcelIdentityMap$$1)
    {
        // Instances already seen emit only their id; new ones emit a fresh id from put, then the
        // Capability.
        int id$$1 = parcelIdentityMap$$1.getKey(security$$1);
        if (id$$1 != -1)
        {
            parcel$$1.writeInt(id$$1);
        } else
        {
            parcel$$1.writeInt(parcelIdentityMap$$1.put(security$$1));
            Capability$$Parcelable.write(security$$1.dnsCategoryBlocking, parcel$$1, flags, parcelIdentityMap$$1);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(security$$0, parcel$$2, flags, new IdentityCollection());
    }

    public Security getParcel()
    {
        return security$$0;
    }

}
