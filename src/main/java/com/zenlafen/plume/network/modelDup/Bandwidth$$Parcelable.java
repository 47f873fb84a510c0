/*
 * Carries a Bandwidth through an Android Parcel using the Parceler library. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and call the static write and read. The record is
 * an identity int followed by the daily, monthly and weekly periods, and each period is handed to
 * ConsumptionPeriod$$Parcelable with the same collection. Because that collection is shared
 * through the nested calls, an object already seen in one pass is written again only as its key.
 * read must consume the fields in exactly the order write produced them.
 */
package com.zenlafen.plume.network.modelDup;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.ConsumptionPeriod$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Bandwidth$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.modelDup.Bandwidth>
{

    /**
     * The wrapped model that getParcel returns. It is set only by the constructor, which CREATOR
     * also uses after a read.
     */
    public com.zenlafen.plume.network.modelDup.Bandwidth bandwidth$$0;
    public static final Parcelable.Creator<Bandwidth$$Parcelable> CREATOR = new Parcelable.Creator<Bandwidth$$Parcelable>() {


        @Override
        public Bandwidth$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Bandwidth$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Bandwidth$$Parcelable[] newArray(int i)
        {
            return new Bandwidth$$Parcelable[i];
        }

    }
;

    public Bandwidth$$Parcelable(com.zenlafen.plume.network.modelDup.Bandwidth bandwidth)
    {
        bandwidth$$0 = bandwidth;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public com.zenlafen.plume.network.modelDup.Bandwidth getParcel()
    {
        return bandwidth$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(bandwidth$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Reads one Bandwidth. If the key is already mapped to a finished object, that shared instance
     * is returned. If the key is still marked reserved, the object is being referenced while it is
     * being constructed, and deserialization stops with an exception.
     */
    public static com.zenlafen.plume.network.modelDup.Bandwidth read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.zenlafen.plume.network.modelDup.Bandwidth)parcelidentitymap.get(identity);
            }
        }
        // The new instance is registered before its periods are read, so any nested back-reference
        // to this key resolves to this same object.
        int reservedId = parcelidentitymap.reserve();
        com.zenlafen.plume.network.modelDup.Bandwidth bandwidth = new com.zenlafen.plume.network.modelDup.Bandwidth();
        parcelidentitymap.put(reservedId, bandwidth);
        bandwidth.daily = ConsumptionPeriod$$Parcelable.read(parcel, parcelidentitymap);
        bandwidth.monthly = ConsumptionPeriod$$Parcelable.read(parcel, parcelidentitymap);
        bandwidth.weekly = ConsumptionPeriod$$Parcelable.read(parcel, parcelidentitymap);
        parcelidentitymap.put(identity, bandwidth);
        return bandwidth;
    }

    /**
     * If this object was already written in the current pass, only its key is emitted.
     * ConsumptionPeriod$$Parcelable follows the same rule, so one period object shared by daily
     * and weekly is stored once and read back as a single instance.
     */
    public static void write(com.zenlafen.plume.network.modelDup.Bandwidth bandwidth, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(bandwidth);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(bandwidth));
            ConsumptionPeriod$$Parcelable.write(bandwidth.daily, parcel, i, parcelidentitymap);
            ConsumptionPeriod$$Parcelable.write(bandwidth.monthly, parcel, i, parcelidentitymap);
            ConsumptionPeriod$$Parcelable.write(bandwidth.weekly, parcel, i, parcelidentitymap);
        }
    }
}
