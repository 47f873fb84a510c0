/*
 * Lets an Optimization.State value travel through a Parcel on its own, with the same
 * id-then-payload layout the object wrappers use. write puts out an id and the constant's name,
 * and read turns that name back into a constant with Enum.valueOf. Each parcel operation starts
 * its own IdentityCollection, so ids only match within one pass.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Optimization$State$$Parcelable implements Parcelable, ParcelWrapper<Optimization.State> {

    public Optimization.State state$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Optimization$State$$Parcelable> CREATOR = new Parcelable.Creator<Optimization$State$$Parcelable>() {
        @Override
        public Optimization$State$$Parcelable createFromParcel(Parcel parcel) {
            return new Optimization$State$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public Optimization$State$$Parcelable[] newArray(int size) {
            return new Optimization$State$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public Optimization$State$$Parcelable(Optimization.State state) {
        this.state$$0 = state;
    }

    @Override
    public Optimization.State getParcel() {
        return state$$0;
    }

    /**
     * Unlike the object readers, no key is reserved here: the value comes from a single string
     * with no nested reads. The result is cached under the parcel's id, so a repeated id returns
     * the same constant.
     */
    public static Optimization.State read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Optimization.State) identityMap.get(id);
            }
        } else {
            String enumNameState = parcel.readString();
            Optimization.State state = enumNameState == null ? null : Enum.valueOf(Optimization.State.class, enumNameState);
            identityMap.put(id, state);
            return state;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(state$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A value already in the map is written as its id alone. Otherwise put assigns a new id and
     * the name follows it, with a null state written as a null string and read back as null.
     */
    public static void write(Optimization.State state, Parcel parcel, int flags, IdentityCollection identityMap) {
        int id = identityMap.getKey(state);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(state));
            parcel.writeString(state == null ? null : state.name());
        }
    }
}
