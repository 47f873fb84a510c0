/*
 * Lets an Optimization travel through an Android Parcel by writing its fields in a fixed order and
 * rebuilding them on the other side. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to the static write or read. Those methods tag every instance
 * with an int id. An instance already seen in the same pass is written as its id alone and read
 * back as the same object. Because the Parcel carries no field names, read must take fields in
 * exactly the order write puts them out.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Optimization$$Parcelable implements Parcelable, ParcelWrapper<Optimization> {

    /**
     * The wrapped instance, set by the constructor and returned as is by getParcel.
     */
    public Optimization optimization$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Optimization$$Parcelable> CREATOR = new Parcelable.Creator<Optimization$$Parcelable>() {
        @Override
        public Optimization$$Parcelable createFromParcel(Parcel parcel) {
            return new Optimization$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public Optimization$$Parcelable[] newArray(int size) {
            return new Optimization$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public Optimization$$Parcelable(Optimization optimization) {
        this.optimization$$0 = optimization;
    }

    @Override
    public Optimization getParcel() {
        return optimization$$0;
    }

    public static Optimization read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A known id either returns the instance cached earlier in this pass or, if its slot is
        // only reserved, stops with an instance-loop error.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Optimization) identityMap.get(id);
            }
        } else {
            // The new object is stored under a reserved key before any field is read, then stored
            // again under the parcel's id once all fields are in, which is what lets a later
            // repeat of that id return this instance.
            int key = identityMap.reserve();
            Optimization optimization = new Optimization();
            identityMap.put(key, optimization);
            // The enum travels as its Java constant name, not its @SerializedName value, so
            // renaming a constant breaks parcels written before; Enum.valueOf throws
            // IllegalArgumentException on an unknown name, and a null string restores a null
            // state.
            String enumNameState = parcel.readString();
            optimization.state = enumNameState == null ? null : Enum.valueOf(Optimization.State.class, enumNameState);
            optimization.stateChangedAt = parcel.readLong();
            optimization.uuid = parcel.readString();
            optimization._version = parcel.readString();
            identityMap.put(id, optimization);
            return optimization;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(optimization$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Optimization optimization, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Example: the first write of an instance gets a new id from put, say 0, followed by its
        // four fields; writing that same instance again with this map emits only 0.
        int id = identityMap.getKey(optimization);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(optimization));
            Optimization.State enumNameState = optimization.state;
            parcel.writeString(enumNameState == null ? null : enumNameState.name());
            parcel.writeLong(optimization.stateChangedAt);
            parcel.writeString(optimization.uuid);
            parcel.writeString(optimization._version);
        }
    }
}
