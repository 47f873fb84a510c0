/*
 * Carries a VerifyEmailContract$Type through a Parcel by its enum name, so the type can travel as
 * an Intent extra through Parcels.wrap and unwrap. write gives each instance an int key in an
 * IdentityCollection and writes the name only the first time it sees that instance. read reverses
 * this: a known key returns the stored value, and a new key reads the name and turns it back into
 * the constant.
 */
package com.zenlafen.plume.presentation.verifyemail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VerifyEmailContract$Type$$Parcelable
    implements Parcelable, ParcelWrapper<VerifyEmailContract$Type>
{

    public VerifyEmailContract$Type type;
    /**
     * Android calls this to rebuild the wrapper. Each read starts with an empty
     * IdentityCollection, so keys only refer to values within the same parcel.
     */
    public final static Parcelable.Creator<VerifyEmailContract$Type$$Parcelable> CREATOR = new Creator<VerifyEmailContract$Type$$Parcelable>() {


        @Override
        public VerifyEmailContract$Type$$Parcelable createFromParcel(Parcel parcel) {
            return new VerifyEmailContract$Type$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VerifyEmailContract$Type$$Parcelable[] newArray(int size) {
            return new VerifyEmailContract$Type$$Parcelable[size] ;
        }

    }
    ;

    public VerifyEmailContract$Type$$Parcelable(VerifyEmailContract$Type type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write keeps keys matching the fresh collection
        // that createFromParcel reads with.
        write(type, parcel, flags, new IdentityCollection());
    }

    /**
     * First sight of a value: getKey returns -1, put returns a new key, and the key is written
     * followed by the name, or a null string for a null type. A value already in the map writes
     * just its key. read must consume the same int, then optional string, order.
     */
    public static void write(VerifyEmailContract$Type type, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(type);
        if (identity != -1) {
            parcel .writeInt(identity);
        }
        else {
            parcel .writeInt(identityMap .put(type));
            parcel .writeString(((type == null)?null:type .name()));
        }
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so there are no special contents to report.
        return  0;
    }

    @Override
    public VerifyEmailContract$Type getParcel() {
        return type;
    }

    /**
     * A reserved key means a value is still being built while it is referenced, which is reported
     * as an instance loop. A name that matches no constant makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    public static VerifyEmailContract$Type read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VerifyEmailContract$Type) identityMap .get(identity));
        }
        VerifyEmailContract$Type type = null;
        String name = parcel .readString();
        type = ((name == null)?null:Enum.valueOf(VerifyEmailContract$Type.class, name));
        identityMap .put(identity, type);
        return type;
    }

}
