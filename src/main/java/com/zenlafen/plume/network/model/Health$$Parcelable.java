/*
 * Carries a Health through an Android Parcel. After the identity key from a Parceler
 * IdentityCollection come the float score and the status name, and read takes them back in that
 * order. A Health object repeated within one write pass is written as a key only and read back as
 * the same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Health$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Health>
{

  public com.zenlafen.plume.network.model.Health health$$0;

  public Health$$Parcelable(com.zenlafen.plume.network.model.Health health$$3)
  {
    health$$0 = health$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(health$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Health health$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this Health has not been written yet in this pass; otherwise only its key goes out.
    int parcelabletype_info = identityMap.getKey(health$$3);
    if (parcelabletype_info != -1) {
      parcel.writeInt(parcelabletype_info);
    } else {
      parcel.writeInt(identityMap.put(health$$3));
      parcel.writeFloat(health$$3.score);
      // The status is stored by its constant name, or as null when unset.
      String stringEnum;
      if (health$$3.status == null) {
        stringEnum = null;
      } else {
        stringEnum = health$$3.status.name();
      }
      parcel.writeString(stringEnum);
    }
  }

  @Override
  public com.zenlafen.plume.network.model.Health getParcel() {
    return health$$0;
  }

  public static final Creator<Health$$Parcelable> CREATOR = new Creator<Health$$Parcelable>() {
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public Health$$Parcelable createFromParcel(Parcel parcel) {
      return new Health$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Health$$Parcelable[] newArray(int size) {
      return new Health$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.network.model.Health read(Parcel parcel, IdentityCollection identityMap) {
    int parcelabletype_info = parcel.readInt();
    if (identityMap.containsKey(parcelabletype_info)) {
      // A reserved but unfilled key marks an object still under construction, so reading cannot
      // continue.
      if (identityMap.isReserved(parcelabletype_info)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.zenlafen.plume.network.model.Health) identityMap.get(parcelabletype_info);
      }
    } else {
      // The empty Health is registered before its fields are read.
      int id = identityMap.reserve();
      com.zenlafen.plume.network.model.Health health$$3 = new com.zenlafen.plume.network.model.Health();
      identityMap.put(id, health$$3);
      health$$3.score = parcel.readFloat();
      String statusName = parcel.readString();
      // valueOf throws IllegalArgumentException for a name with no matching Status constant.
      health$$3.status = statusName == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.Health.Status.class, statusName);
      // Also filed under the stream key for later key-only references.
      identityMap.put(parcelabletype_info, health$$3);
      return health$$3;
    }
  }

}
