/*
 * Parcels a single Vertice.Type value. write emits an identity key and, the first time the value
 * appears in a parcel, its constant name. read returns the value already mapped to that key or
 * restores it with valueOf. Each writeToParcel and CREATOR call uses its own IdentityCollection.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vertice$Type$$Parcelable
    implements Parcelable, ParcelWrapper<Vertice.Type>
{

  public Vertice.Type type$$0;

  public static final Parcelable.Creator<Vertice$Type$$Parcelable> CREATOR = new Parcelable.Creator<Vertice$Type$$Parcelable>() {

    @Override
    public Vertice$Type$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Vertice$Type$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Vertice$Type$$Parcelable[] newArray(int size) {
      return new Vertice$Type$$Parcelable[size];
    }

  };

  public Vertice$Type$$Parcelable(Vertice.Type type$$2) {
    type$$0 = type$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(type$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static void write(Vertice.Type type$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // -1 means the value has not yet been written to this parcel, so its name follows the new key;
    // otherwise the key alone is written.
    int identity$$1 = identityMap$$0.getKey(type$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(type$$1));
      parcel$$1.writeString(type$$1 == null ? null : type$$1.name());
    }
  }

  @Override
  public Vertice.Type getParcel() {
    return type$$0;
  }

  public static Vertice.Type read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Vertice.Type) identityMap$$1.get(identity$$2);
    }
    // No reserved slot is needed because the value holds no nested objects; a name that is not a
    // Type constant makes valueOf throw IllegalArgumentException.
    Vertice.Type type$$3;
    String tmpType$$0 = parcel$$3.readString();
    type$$3 = (tmpType$$0 == null ? null : Vertice.Type.valueOf(tmpType$$0));
    identityMap$$1.put(identity$$2, type$$3);
    return type$$3;
  }

}
