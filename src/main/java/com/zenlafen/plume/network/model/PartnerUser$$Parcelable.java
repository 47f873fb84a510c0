/*
 * Moves a PartnerUser through a Parcel by writing an id, then handing its single UserVO field to
 * UserVO$$Parcelable with the same IdentityCollection. Because that map is shared, a UserVO
 * instance met again in the same pass is written only as its id. The CREATOR and writeToParcel
 * each begin a new map, so identity is kept only within one parcel operation.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.hallasan.UserVO$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PartnerUser$$Parcelable implements Parcelable, ParcelWrapper<PartnerUser> {

    public PartnerUser partnerUser$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<PartnerUser$$Parcelable> CREATOR = new Parcelable.Creator<PartnerUser$$Parcelable>() {
        @Override
        public PartnerUser$$Parcelable createFromParcel(Parcel parcel) {
            return new PartnerUser$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public PartnerUser$$Parcelable[] newArray(int size) {
            return new PartnerUser$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public PartnerUser$$Parcelable(PartnerUser partnerUser) {
        this.partnerUser$$0 = partnerUser;
    }

    @Override
    public PartnerUser getParcel() {
        return partnerUser$$0;
    }

    /**
     * Reads the leading id first; a known id returns the cached PartnerUser, or fails as an
     * instance loop if that id's slot is still reserved.
     */
    public static PartnerUser read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (PartnerUser) identityMap.get(id);
            }
        } else {
            // The PartnerUser is stored under a reserved key before the nested UserVO read and
            // under the parcel's id only after it, so the id resolves to a complete object.
            int key = identityMap.reserve();
            PartnerUser partnerUser = new PartnerUser();
            identityMap.put(key, partnerUser);
            partnerUser.UserVO = UserVO$$Parcelable.read(parcel, identityMap);
            identityMap.put(id, partnerUser);
            return partnerUser;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(partnerUser$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Layout is the id and then, for a first sighting only, the UserVO record; read expects
     * exactly this order.
     */
    public static void write(PartnerUser partnerUser, Parcel parcel, int flags, IdentityCollection identityMap) {
        int id = identityMap.getKey(partnerUser);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(partnerUser));
            // The same identityMap is passed down, so ids given to the UserVO and to this object
            // come from one counter.
            UserVO$$Parcelable.write(partnerUser.UserVO, parcel, flags, identityMap);
        }
    }
}
