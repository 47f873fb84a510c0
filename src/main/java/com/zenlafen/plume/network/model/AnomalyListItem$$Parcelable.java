/*
 * Lets an AnomalyListItem travel in a Parcel through the Parceler runtime. writeToParcel and
 * createFromParcel each start a fresh IdentityCollection and delegate to the static write and
 * read. These tag each object with an int id, so a repeated object is written in full once and
 * afterwards only as its id.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an AnomalyListItem field by field; read and write must keep the same order and types
 */
public class AnomalyListItem$$Parcelable
        implements Parcelable, ParcelWrapper<AnomalyListItem>
{

    public static final Parcelable.Creator<AnomalyListItem$$Parcelable> CREATOR = new AnomalyListItem$$Parcelable.Creator();
    public AnomalyListItem item$$0;

    public AnomalyListItem$$Parcelable(AnomalyListItem item$$2)
    {
        item$$0 = item$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public AnomalyListItem getParcel()
    {
        return item$$0;
    }

    public void writeToParcel(Parcel parcel$$0, int i)
    {
        write(item$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * The first int is the object's id: a known id returns the instance built earlier, and an
     * unknown id means its fields follow.
     */
    public static AnomalyListItem read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // A reserved id means the object is referenced while it is still being built, and
            // reading cannot go on.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AnomalyListItem) identityMap.get(identity);
        }
        // Reserving a slot before reading the fields is what lets the check above spot such a
        // loop.
        int reservation = identityMap.reserve();
        AnomalyListItem item = new AnomalyListItem();
        identityMap.put(reservation, item);
        item.fqdn = parcel.readString();
        // Registering under the written id makes later references in the same parcel return this
        // very instance.
        identityMap.put(identity, item);
        return item;
    }

    public static void write(AnomalyListItem item, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet written; a known object costs only its id.
        int identity = identityMap.getKey(item);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.put(item));
            parcel.writeString(item.fqdn);
        }
    }

    private static class Creator
            implements Parcelable.Creator<AnomalyListItem$$Parcelable>
    {

        public AnomalyListItem$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AnomalyListItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public AnomalyListItem$$Parcelable[] newArray(int i)
        {
            return new AnomalyListItem$$Parcelable[i];
        }
    }

}
