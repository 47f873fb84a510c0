/*
 * Carries a NeedPermissionDialogFragment.Permission constant through an Android Parcel by writing
 * an identity key followed by the constant's name. write and read share Parceler's key scheme: a
 * repeated instance is written as just its earlier key, and read returns the value already
 * restored for that key. CREATOR starts each read with a new IdentityCollection, just as
 * writeToParcel starts each write with one. Parcels.wrap and Parcels.unwrap in
 * NeedPermissionDialogFragment route through this wrapper.
 */
package com.zenlafen.plume.presentation.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NeedPermissionDialogFragment$Permission$$Parcelable implements Parcelable, ParcelWrapper<NeedPermissionDialogFragment.Permission> {
    public NeedPermissionDialogFragment.Permission permission$$0;

    public static final Creator<NeedPermissionDialogFragment$Permission$$Parcelable> CREATOR = new Creator<NeedPermissionDialogFragment$Permission$$Parcelable>() {
        @Override
        public NeedPermissionDialogFragment$Permission$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new NeedPermissionDialogFragment$Permission$$Parcelable(NeedPermissionDialogFragment$Permission$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public NeedPermissionDialogFragment$Permission$$Parcelable[] newArray(int size) {
            return new NeedPermissionDialogFragment$Permission$$Parcelable[size];
        }
    };

    public NeedPermissionDialogFragment$Permission$$Parcelable(NeedPermissionDialogFragment.Permission permission$$2) {
        permission$$0 = permission$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(permission$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(NeedPermissionDialogFragment.Permission permission$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
        // -1 means this constant has not been written in this parcel yet; since an enum constant
        // is a single instance, a second write of the same constant emits only its key.
        int identity$$0 = identityMap$$0.getKey(permission$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identityMap$$0.put(permission$$1));
            // The name is written rather than the ordinal, so reordering the enum's constants
            // keeps parcels readable; null goes out as a null string.
            parcel$$3.writeString(permission$$1 == null ? null : permission$$1.name());
        }
    }

    public static NeedPermissionDialogFragment.Permission read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NeedPermissionDialogFragment.Permission) identityMap$$1.get(identity$$1);
        }
        // The value is built in one step with no nested reads, so unlike object wrappers nothing
        // needs reserving first.
        String enumName$$0$$inlined = parcel$$5.readString();
        // For example, the string ENABLE_LOCATION yields Permission.ENABLE_LOCATION; a name with
        // no matching constant makes valueOf throw IllegalArgumentException.
        NeedPermissionDialogFragment.Permission permission$$3 = enumName$$0$$inlined == null ? null : Enum.valueOf(NeedPermissionDialogFragment.Permission.class, enumName$$0$$inlined);
        // Recording the result, even a null one, lets later back-references to this key return it.
        identityMap$$1.put(identity$$1, permission$$3);
        return permission$$3;
    }

    @Override
    public NeedPermissionDialogFragment.Permission getParcel() {
        return permission$$0;
    }
}
