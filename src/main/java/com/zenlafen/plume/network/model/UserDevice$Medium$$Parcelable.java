/*
 * Parcels a single UserDevice.Medium value with the same identity-keyed layout as the model
 * converters: an integer key, then, the first time a value appears in a parcel, its constant name.
 * writeToParcel and CREATOR each use a fresh IdentityCollection, so keys only resolve within one
 * parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserDevice$Medium$$Parcelable
    implements Parcelable, ParcelWrapper<UserDevice.Medium>
{

  public UserDevice.Medium medium$$0;

  public static final Parcelable.Creator<UserDevice$Medium$$Parcelable> CREATOR = new Parcelable.Creator<UserDevice$Medium$$Parcelable>() {

    @Override
    public UserDevice$Medium$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserDevice$Medium$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public UserDevice$Medium$$Parcelable[] newArray(int size) {
      return new UserDevice$Medium$$Parcelable[size];
    }

  };

  public UserDevice$Medium$$Parcelable(UserDevice.Medium medium$$2) {
    medium$$0 = medium$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(medium$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static void write(UserDevice.Medium medium$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // A value already written to this parcel is sent as its key alone; a null value is written as
    // a null name and read back as null.
    int identity$$1 = identityMap$$0.getKey(medium$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(medium$$1));
      parcel$$1.writeString(medium$$1 == null ? null : medium$$1.name());
    }
  }

  @Override
  public UserDevice.Medium getParcel() {
    return medium$$0;
  }

  public static UserDevice.Medium read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserDevice.Medium) identityMap$$1.get(identity$$2);
    }
    // No slot is reserved before reading, since an enum holds no nested objects that could refer
    // back to it; a name that is not a Medium constant makes valueOf throw
    // IllegalArgumentException.
    UserDevice.Medium medium$$3;
    String tmpMedium$$0 = parcel$$3.readString();
    medium$$3 = (tmpMedium$$0 == null ? null : UserDevice.Medium.valueOf(tmpMedium$$0));
    identityMap$$1.put(identity$$2, medium$$3);
    return medium$$3;
  }

}
