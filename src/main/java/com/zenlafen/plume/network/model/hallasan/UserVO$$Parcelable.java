/*
 * Moves a UserVO and its array of UserIdentificationVO through an Android Parcel. write puts the
 * UserVO's identity, then the array length (-1 for null), then hands each element to
 * UserIdentificationVO$$Parcelable.write with the same IdentityCollection. read follows the same
 * order and passes that same map to the element reader. Because the map is shared, an element that
 * appears twice is written in full once and then only by identity, and it reads back as one
 * object.
 */
package com.zenlafen.plume.network.model.hallasan;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class UserVO$$Parcelable implements Parcelable, ParcelWrapper<UserVO> {
    public UserVO userVO;

    public static final Parcelable.Creator<UserVO$$Parcelable> CREATOR = new Parcelable.Creator<UserVO$$Parcelable>() {
        public UserVO$$Parcelable createFromParcel(Parcel parcel) {
            return new UserVO$$Parcelable(UserVO$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserVO$$Parcelable[] newArray(int size) {
            return new UserVO$$Parcelable[size];
        }
    };

    public UserVO$$Parcelable(UserVO userVO) {
        this.userVO = userVO;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Starts a new identity pass, with this UserVO as its root.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.userVO, parcel, flags, new IdentityCollection());
    }

    public static void write(UserVO userVO, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userVO);
        // Already written: only its identity goes into the parcel
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The identity must come before the length, because read expects it first.
        parcel.writeInt(identityMap.put(userVO));
        // A null array is written as length -1; an array of length 0 is written as 0 and reads
        // back as an empty array.
        if (userVO.userIdentificationVO == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(userVO.userIdentificationVO.length);
        for (UserIdentificationVO userIdentificationVO : userVO.userIdentificationVO) {
            // Passing identityMap on keeps identities unique across the whole UserVO. Example: the
            // same element at positions 0 and 1 is written in full at 0 and only as its identity
            // int at 1.
            UserIdentificationVO$$Parcelable.write(userIdentificationVO, parcel, flags, identityMap);
        }
    }

    public static UserVO read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Identity reserved but not yet built means a reference cycle
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserVO) identityMap.get(identity);
        }
        // The object is registered under a reserved key before its elements are read, so the cycle
        // check above can catch a loop back to it.
        int key = identityMap.reserve();
        UserVO obj = new UserVO();
        identityMap.put(key, obj);
        int length = parcel.readInt();
        if (length < 0) {
            obj.userIdentificationVO = null;
        } else {
            UserIdentificationVO[] array = new UserIdentificationVO[length];
            for (int i = 0; i < length; i++) {
                // Reads each element with the shared map, in the order that write stored them.
                array[i] = UserIdentificationVO$$Parcelable.read(parcel, identityMap);
            }
            obj.userIdentificationVO = array;
        }
        // The object is registered under the identity from the parcel, so later references to that
        // identity return this same object.
        identityMap.put(identity, obj);
        return obj;
    }

    public UserVO getParcel() {
        return this.userVO;
    }
}
