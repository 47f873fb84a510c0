/*
 * Parceler wrapper that writes an AccessZone.Type value into a Parcel as an identity key followed
 * by its constant name, and reads it back. write and read use the same IdentityCollection scheme
 * as the object wrappers: a value already seen in the same pass is written or returned by key
 * alone. CREATOR and writeToParcel start a new map per top-level parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AccessZone$Type$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.AccessZone.Type> {

  public com.zenlafen.plume.network.model.AccessZone.Type type;

  public static final Parcelable.Creator<com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable>() {
    @Override
    public com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable createFromParcel(
        Parcel parcel) {
      return new com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.network.model.AccessZone$Type$$Parcelable[size];
    }
  };

  public AccessZone$Type$$Parcelable(com.zenlafen.plume.network.model.AccessZone.Type type$$2) {
    type = type$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write, matching createFromParcel.
    write(type, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.zenlafen.plume.network.model.AccessZone.Type type$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$1) {
    // A repeat of a value already written in this pass is written as its key only, with no name
    // after it.
    int identity$$1 = identityMap$$1.getKey(type$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(type$$1));
      // A null type is written as a null string, which read turns back into null.
      if (type$$1 == null) {
        parcel$$1.writeString(null);
      } else {
        parcel$$1.writeString(type$$1.name());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.AccessZone.Type getParcel() {
    return type;
  }

  public static com.zenlafen.plume.network.model.AccessZone.Type read(Parcel parcel$$3,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3.readInt();
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.AccessZone.Type)identityMap$$3.get(identity$$3);
    }
    // Unlike the object wrappers, no key is reserved first: the enum has no fields to read, so it
    // is looked up by name and registered under its identity in one step.
    com.zenlafen.plume.network.model.AccessZone.Type type$$3;
    java.lang.String string$$3;
    string$$3 = parcel$$3.readString();
    // Enum.valueOf throws IllegalArgumentException when the stored name is not a constant of
    // AccessZone.Type.
    type$$3 = (string$$3 == null ? null : (com.zenlafen.plume.network.model.AccessZone.Type)Enum.valueOf(com.zenlafen.plume.network.model.AccessZone.Type.class, string$$3));
    identityMap$$3.put(identity$$3, type$$3);
    return type$$3;
  }
}
