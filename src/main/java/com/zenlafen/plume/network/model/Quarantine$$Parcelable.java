/*
 * Flattens a Quarantine into an Android Parcel and rebuilds it, wrapping the model so it can
 * travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read. Because of that shared map, an object seen twice within one
 * parcel is written once and later referenced by its integer id. The wire order is id, blacklist,
 * whitelist, enable flag, enableAt, and read must consume exactly what write produced, so the two
 * methods change together.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Quarantine$$Parcelable
    implements Parcelable, ParcelWrapper<Quarantine>
{

    /**
     * The wrapped model, set by the constructor and returned unchanged by getParcel.
     */
    public Quarantine quarantine$$0;
    public static final Creator<Quarantine$$Parcelable> CREATOR = new Creator<Quarantine$$Parcelable>() {


        public Quarantine$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new Quarantine$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public Quarantine$$Parcelable[] newArray(int size)
        {
            return new Quarantine$$Parcelable[size];
        }

    }
;

    public Quarantine$$Parcelable(Quarantine quarantine$$2)
    {
        quarantine$$0 = quarantine$$2;
    }

    /**
     * The leading id is read first. An id already complete in the map returns that same instance,
     * while an id still reserved means the object is mid-construction, and reading stops with an
     * exception.
     */
    public static Quarantine read(Parcel parcel$$0, IdentityCollection parcelIdentityMap$$0)
    {
        int id$$0 = parcel$$0.readInt();
        if (parcelIdentityMap$$0.containsKey(id$$0))
        {
            if (parcelIdentityMap$$0.isReserved(id$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Quarantine)parcelIdentityMap$$0.get(id$$0);
            }
        }
        Quarantine quarantine$$1 = new Quarantine();
        // The new object is entered into the map under a reserved key before its fields are read,
        // and under its parcel id once they are complete.
        parcelIdentityMap$$0.put(parcelIdentityMap$$0.reserve(), quarantine$$1);
        int blacklistSize = parcel$$0.readInt();
        ArrayList<QuarantineRequest> blacklist;
        // A negative size is the null marker that write emits, so null stays null while 0 yields
        // an empty list; for example, size 2 reads two QuarantineRequest parcelables in order.
        if (blacklistSize < 0)
        {
            blacklist = null;
        } else
        {
            blacklist = new ArrayList<QuarantineRequest>(blacklistSize);
            for (int i = 0; i < blacklistSize; i++)
                blacklist.add((QuarantineRequest)parcel$$0.readParcelable(Quarantine$$Parcelable.class.getClassLoader()));
        }
        quarantine$$1.anomalyBlacklist = blacklist;
        int whitelistSize = parcel$$0.readInt();
        ArrayList<QuarantineRequest> whitelist;
        if (whitelistSize < 0)
        {
            whitelist = null;
        } else
        {
            whitelist = new ArrayList<QuarantineRequest>(whitelistSize);
            for (int i = 0; i < whitelistSize; i++)
                whitelist.add((QuarantineRequest)parcel$$0.readParcelable(Quarantine$$Parcelable.class.getClassLoader()));
        }
        quarantine$$1.anomalyWhitelist = whitelist;
        boolean flag = true;
        // Only an int of exactly 1 means true; 0 or any other value reads as false.
        if (parcel$$0.readInt() != 1)
            flag = false;
        quarantine$$1.enable = flag;
        quarantine$$1.enableAt = (Date)parcel$$0.readSerializable();
        parcelIdentityMap$$0.put(id$$0, quarantine$$1);
        return quarantine$$1;
    }

    public static void write(Quarantine quarantine$$1, Parcel parcel$$1, int flags, IdentityCollection parcelIdentityMap$$1)
    {
        // A key other than -1 means this instance was already written into this parcel, so only
        // its id goes out as a back-reference.
        int id$$1 = parcelIdentityMap$$1.getKey(quarantine$$1);
        if (id$$1 != -1)
        {
            parcel$$1.writeInt(id$$1);
        } else
        {
            // put assigns the new id, which precedes the fields so read can register the instance
            // before decoding them.
            parcel$$1.writeInt(parcelIdentityMap$$1.put(quarantine$$1));
            // -1 marks a null list, while an empty list writes 0 and reads back empty.
            if (quarantine$$1.anomalyBlacklist == null)
            {
                parcel$$1.writeInt(-1);
            } else
            {
                parcel$$1.writeInt(quarantine$$1.anomalyBlacklist.size());
                for (QuarantineRequest request : quarantine$$1.anomalyBlacklist)
                    parcel$$1.writeParcelable(request, flags);
            }
            if (quarantine$$1.anomalyWhitelist == null)
            {
                parcel$$1.writeInt(-1);
            } else
            {
                parcel$$1.writeInt(quarantine$$1.anomalyWhitelist.size());
                for (QuarantineRequest request : quarantine$$1.anomalyWhitelist)
                    parcel$$1.writeParcelable(request, flags);
            }
            int enableValue;
            if (quarantine$$1.enable)
                enableValue = 1;
            else
                enableValue = 0;
            parcel$$1.writeInt(enableValue);
            parcel$$1.writeSerializable(quarantine$$1.enableAt);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(quarantine$$0, parcel$$2, flags, new IdentityCollection());
    }

    public Quarantine getParcel()
    {
        return quarantine$$0;
    }

}
