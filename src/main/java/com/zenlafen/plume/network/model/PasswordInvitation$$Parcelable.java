/*
 * Passes a PasswordInvitation through a Parcel as an id followed by its four fields: creation
 * date, key id, string id and URL. write and read share this exact order, and each parcel
 * operation uses a fresh IdentityCollection. Within it, a second reference to the same invitation
 * becomes just its id and reads back as the same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PasswordInvitation$$Parcelable implements Parcelable, ParcelWrapper<PasswordInvitation> {

    public PasswordInvitation passwordInvitation$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<PasswordInvitation$$Parcelable> CREATOR = new Parcelable.Creator<PasswordInvitation$$Parcelable>() {
        @Override
        public PasswordInvitation$$Parcelable createFromParcel(Parcel parcel) {
            return new PasswordInvitation$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public PasswordInvitation$$Parcelable[] newArray(int size) {
            return new PasswordInvitation$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public PasswordInvitation$$Parcelable(PasswordInvitation passwordInvitation) {
        this.passwordInvitation$$0 = passwordInvitation;
    }

    @Override
    public PasswordInvitation getParcel() {
        return passwordInvitation$$0;
    }

    /**
     * An id already seen returns the cached object, or fails as an instance loop if its slot is
     * only reserved. Otherwise a new object is stored under a reserved key, its fields are read,
     * and it is then stored under the parcel's id.
     */
    public static PasswordInvitation read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (PasswordInvitation) identityMap.get(id);
            }
        } else {
            int key = identityMap.reserve();
            PasswordInvitation passwordInvitation = new PasswordInvitation();
            identityMap.put(key, passwordInvitation);
            // createdAt uses Java serialization rather than a long, so a null date survives and
            // reads back as null.
            passwordInvitation.createdAt = (Date) parcel.readSerializable();
            passwordInvitation.keyId = parcel.readInt();
            passwordInvitation.id = parcel.readString();
            passwordInvitation.url = parcel.readString();
            identityMap.put(id, passwordInvitation);
            return passwordInvitation;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(passwordInvitation$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: writing one invitation twice with the same map gives a new id, say 0, plus the four
     * fields the first time, and only 0 the second time.
     */
    public static void write(PasswordInvitation passwordInvitation, Parcel parcel, int flags, IdentityCollection identityMap) {
        int id = identityMap.getKey(passwordInvitation);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(passwordInvitation));
            parcel.writeSerializable(passwordInvitation.createdAt);
            // keyId is a primitive int, so it is always written and has no null marker.
            parcel.writeInt(passwordInvitation.keyId);
            parcel.writeString(passwordInvitation.id);
            parcel.writeString(passwordInvitation.url);
        }
    }
}
