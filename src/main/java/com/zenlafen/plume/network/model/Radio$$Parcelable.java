/*
 * Writes a Radio into an Android Parcel and rebuilds it, carrying only the channel number after an
 * identity id. Each writeToParcel and createFromParcel uses a fresh IdentityCollection, so
 * repeated references are collapsed only within one parcel operation.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Radio$$Parcelable
    implements Parcelable, ParcelWrapper<Radio>
{

    public Radio radio$$0;
    public static final Creator<Radio$$Parcelable> CREATOR = new Creator<Radio$$Parcelable>() {


        public Radio$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new Radio$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public Radio$$Parcelable[] newArray(int size)
        {
            return new Radio$$Parcelable[size];
        }

    }
;

    public Radio$$Parcelable(Radio radio$$2)
    {
        radio$$0 = radio$$2;
    }

    /**
     * Returns the already-built Radio for a known id and throws if that id is still reserved
     * mid-build. Otherwise it reads the channel into a new instance.
     */
    public static Radio read(Parcel parcel$$0, IdentityCollection parcelIdentityMap$$0)
    {
        int id$$0 = parcel$$0.readInt();
        if (parcelIdentityMap$$0.containsKey(id$$0))
        {
            if (parcelIdentityMap$$0.isReserved(id$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Radio)parcelIdentityMap$$0.get(id$$0);
            }
        }
        Radio radio$$1 = new Radio();
        // The instance is entered under a reserved key before the field is read and under the
        // parcel id afterwards, matching the other read methods here.
        parcelIdentityMap$$0.put(parcelIdentityMap$$0.reserve(), radio$$1);
        radio$$1.channel = parcel$$0.readInt();
        parcelIdentityMap$$0.put(id$$0, radio$$1);
        return radio$$1;
    }

    public static void write(Radio radio$$1, Parcel parcel$$1, int flags, IdentityCollection parcelIdentityMap$$1)
    {
        int id$$1 = parcelIdentityMap$$1.getKey(radio$$1);
        // A known instance writes only its id; a new one gets an id from put followed by the
        // channel, the order read expects.
        if (id$$1 != -1)
        {
            parcel$$1.writeInt(id$$1);
        } else
        {
            parcel$$1.writeInt(parcelIdentityMap$$1.put(radio$$1));
            parcel$$1.writeInt(radio$$1.channel);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(radio$$0, parcel$$2, flags, new IdentityCollection());
    }

    public Radio getParcel()
    {
        return radio$$0;
    }

}
