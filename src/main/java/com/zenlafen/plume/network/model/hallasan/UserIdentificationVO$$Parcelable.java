/*
 * Lets a UserIdentificationVO travel through an Android Parcel using Parceler's
 * IdentityCollection, so an instance written twice in one pass is stored once and later read back
 * as the same object. write puts an identity int, then the array length (-1 for null), then each
 * string. read mirrors this order exactly. The two methods must stay in step, because the parcel
 * holds no field names.
 */
package com.zenlafen.plume.network.model.hallasan;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class UserIdentificationVO$$Parcelable implements Parcelable, ParcelWrapper<UserIdentificationVO> {
    public UserIdentificationVO userIdentificationVO;

    /**
     * Each top-level read starts a fresh IdentityCollection, so identities are shared only within
     * one parcel pass.
     */
    public static final Parcelable.Creator<UserIdentificationVO$$Parcelable> CREATOR = new Parcelable.Creator<UserIdentificationVO$$Parcelable>() {
        public UserIdentificationVO$$Parcelable createFromParcel(Parcel parcel) {
            return new UserIdentificationVO$$Parcelable(UserIdentificationVO$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserIdentificationVO$$Parcelable[] newArray(int size) {
            return new UserIdentificationVO$$Parcelable[size];
        }
    };

    public UserIdentificationVO$$Parcelable(UserIdentificationVO userIdentificationVO) {
        this.userIdentificationVO = userIdentificationVO;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection here means this object is the root of the pass;
        // UserVO$$Parcelable calls write directly with its own shared map instead.
        write(this.userIdentificationVO, parcel, flags, new IdentityCollection());
    }

    public static void write(UserIdentificationVO userIdentificationVO, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userIdentificationVO);
        // Already written: only its identity goes into the parcel
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new identity is written before the contents, so read can register the object before
        // it reads them.
        parcel.writeInt(identityMap.put(userIdentificationVO));
        // A null array is written as length -1, which read turns back into null; an empty array is
        // written as 0 and comes back empty.
        if (userIdentificationVO.loginID == null) {
            parcel.writeInt(-1);
            return;
        }
        // Example: {"a","b"} produces identity, 2, "a", "b".
        parcel.writeInt(userIdentificationVO.loginID.length);
        for (String s : userIdentificationVO.loginID) {
            parcel.writeString(s);
        }
    }

    public static UserIdentificationVO read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Identity reserved but not yet built means a reference cycle
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserIdentificationVO) identityMap.get(identity);
        }
        // The object is registered under a freshly reserved key before its contents are read, and
        // only afterwards under the identity taken from the parcel.
        int key = identityMap.reserve();
        UserIdentificationVO obj = new UserIdentificationVO();
        identityMap.put(key, obj);
        int length = parcel.readInt();
        // Only a negative length means null; a length of 0 gives an empty array, not null.
        if (length < 0) {
            obj.loginID = null;
        } else {
            String[] array = new String[length];
            for (int i = 0; i < length; i++) {
                array[i] = parcel.readString();
            }
            obj.loginID = array;
        }
        identityMap.put(identity, obj);
        return obj;
    }

    /**
     * Returns the wrapped instance as given to the constructor, or as built by read.
     */
    public UserIdentificationVO getParcel() {
        return this.userIdentificationVO;
    }
}
