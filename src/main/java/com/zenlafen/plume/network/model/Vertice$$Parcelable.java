/*
 * Parcels a Vertice for Android. writeToParcel and CREATOR each start a fresh IdentityCollection.
 * The static write and read emit and consume an identity key, then metadata, connection state,
 * label, id and type in that fixed order. Metadata goes through VerticeMetadata$$Parcelable with
 * the same identity map, so a shared metadata object is written once per parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vertice$$Parcelable
    implements Parcelable, ParcelWrapper<Vertice>
{

  public Vertice vertice$$0;

  public static final Parcelable.Creator<Vertice$$Parcelable> CREATOR = new Parcelable.Creator<Vertice$$Parcelable>() {

    @Override
    public Vertice$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Vertice$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Vertice$$Parcelable[] newArray(int size) {
      return new Vertice$$Parcelable[size];
    }

  };

  public Vertice$$Parcelable(Vertice vertice$$2) {
    vertice$$0 = vertice$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(vertice$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static void write(Vertice vertice$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // An instance already written to this parcel is sent as its key alone and its fields are
    // skipped.
    int identity$$1 = identityMap$$0.getKey(vertice$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(vertice$$1));
      VerticeMetadata$$Parcelable.write(vertice$$1.metadata, parcel$$1, flags, identityMap$$0);
      // Enum fields are written by name, with null as a null string, and read maps them back with
      // valueOf.
      parcel$$1.writeString(vertice$$1.connectionState == null ? null : vertice$$1.connectionState.name());
      parcel$$1.writeString(vertice$$1.label);
      parcel$$1.writeString(vertice$$1.id);
      parcel$$1.writeString(vertice$$1.type == null ? null : vertice$$1.type.name());
    }
  }

  @Override
  public Vertice getParcel() {
    return vertice$$0;
  }

  public static Vertice read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Vertice) identityMap$$1.get(identity$$2);
    }
    // The empty Vertice takes a reserved slot before its metadata is read and is stored under the
    // parcel's key only after every field is set; meeting a key that is still reserved throws
    // ParcelerRuntimeException.
    int tempIdentity$$0 = identityMap$$1.reserve();
    Vertice vertice$$3 = new Vertice();
    identityMap$$1.put(tempIdentity$$0, vertice$$3);
    vertice$$3.metadata = VerticeMetadata$$Parcelable.read(parcel$$3, identityMap$$1);
    String tmpConnectionState$$0 = parcel$$3.readString();
    vertice$$3.connectionState = (tmpConnectionState$$0 == null ? null : SummaryResponse.ConnectionState.valueOf(tmpConnectionState$$0));
    vertice$$3.label = parcel$$3.readString();
    vertice$$3.id = parcel$$3.readString();
    String tmpType$$0 = parcel$$3.readString();
    vertice$$3.type = (tmpType$$0 == null ? null : Vertice.Type.valueOf(tmpType$$0));
    identityMap$$1.put(identity$$2, vertice$$3);
    return vertice$$3;
  }

}
