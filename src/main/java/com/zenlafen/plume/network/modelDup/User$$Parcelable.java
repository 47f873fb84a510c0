/*
 * Lets a User cross an Android Parcel through Parceler. writeToParcel and CREATOR open a fresh
 * IdentityCollection and call the static write and read. The record is an identity int, then
 * accountId, emailVerified as an int, name, id and email, and read must consume them in that same
 * order.
 */
package com.zenlafen.plume.network.modelDup;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.modelDup.User>
{

    public com.zenlafen.plume.network.modelDup.User user$$0;
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel)
        {
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int i)
        {
            return new User$$Parcelable[i];
        }

    }
;

    public User$$Parcelable(com.zenlafen.plume.network.modelDup.User user)
    {
        user$$0 = user;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public com.zenlafen.plume.network.modelDup.User getParcel()
    {
        return user$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(user$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Returns the already-built User when its key is known and finished. A key that is still
     * reserved signals a construction loop, and read throws ParcelerRuntimeException.
     */
    public static com.zenlafen.plume.network.modelDup.User read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.zenlafen.plume.network.modelDup.User)parcelidentitymap.get(identity);
            }
        }
        // Registering the empty User under the reserved id before filling it lets any later
        // reference to that key in this pass return this object.
        int reservedId = parcelidentitymap.reserve();
        com.zenlafen.plume.network.modelDup.User user = new com.zenlafen.plume.network.modelDup.User();
        parcelidentitymap.put(reservedId, user);
        user.accountId = parcel.readString();
        boolean flag;
        // Only the exact value 1 yields true. 0, or any other int from a misaligned parcel, reads
        // as false.
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        user.emailVerified = flag;
        user.name = parcel.readString();
        user.id = parcel.readString();
        user.email = parcel.readString();
        parcelidentitymap.put(identity, user);
        return user;
    }

    /**
     * A User already written with this collection is emitted as its key alone. So the same object
     * referenced twice in one parcel is stored once and read back as one instance.
     */
    public static void write(com.zenlafen.plume.network.modelDup.User user, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(user);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(user));
            parcel.writeString(user.accountId);
            int emailVerifiedValue;
            // The boolean travels as an int: true becomes 1 and false becomes 0, matching the == 1
            // test in read.
            if (user.emailVerified)
            {
                emailVerifiedValue = 1;
            } else
            {
                emailVerifiedValue = 0;
            }
            parcel.writeInt(emailVerifiedValue);
            parcel.writeString(user.name);
            parcel.writeString(user.id);
            parcel.writeString(user.email);
        }
    }
}
