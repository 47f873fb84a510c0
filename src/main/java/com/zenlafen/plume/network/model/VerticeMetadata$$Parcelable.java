/*
 * Parcels a VerticeMetadata for Android in Parceler's identity-keyed layout. writeToParcel and
 * CREATOR each create an IdentityCollection that the static write and read share with
 * Radio$$Parcelable for the three radio fields. So one Radio instance referenced by two fields is
 * written once, and after reading both fields point to the same object. read must take the fields
 * in write's order: network mode, backhaul type, radio24, serial number, device count, platform
 * version, radio50L, model, firmware version, mac, radio50U.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VerticeMetadata$$Parcelable
    implements Parcelable, ParcelWrapper<VerticeMetadata>
{

  public VerticeMetadata verticeMetadata$$0;

  public static final Parcelable.Creator<VerticeMetadata$$Parcelable> CREATOR = new Parcelable.Creator<VerticeMetadata$$Parcelable>() {

    @Override
    public VerticeMetadata$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new VerticeMetadata$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public VerticeMetadata$$Parcelable[] newArray(int size) {
      return new VerticeMetadata$$Parcelable[size];
    }

  };

  public VerticeMetadata$$Parcelable(VerticeMetadata verticeMetadata$$2) {
    verticeMetadata$$0 = verticeMetadata$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(verticeMetadata$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static void write(VerticeMetadata verticeMetadata$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$1 = identityMap$$0.getKey(verticeMetadata$$1);
    // A metadata object already written to this parcel is sent as its key only.
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(verticeMetadata$$1));
      // Both enums travel by name, with null as a null string; an unknown name on read makes
      // valueOf throw IllegalArgumentException.
      parcel$$1.writeString(verticeMetadata$$1.networkMode == null ? null : verticeMetadata$$1.networkMode.name());
      parcel$$1.writeString(verticeMetadata$$1.backhaulType == null ? null : verticeMetadata$$1.backhaulType.name());
      Radio$$Parcelable.write(verticeMetadata$$1.radio24, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(verticeMetadata$$1.serialNumber);
      // A plain int, so it carries no null marker and reads back exactly.
      parcel$$1.writeInt(verticeMetadata$$1.connectedDeviceCount);
      parcel$$1.writeString(verticeMetadata$$1.platformVersion);
      Radio$$Parcelable.write(verticeMetadata$$1.radio50L, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(verticeMetadata$$1.model);
      parcel$$1.writeString(verticeMetadata$$1.firmwareVersion);
      parcel$$1.writeString(verticeMetadata$$1.mac);
      Radio$$Parcelable.write(verticeMetadata$$1.radio50U, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public VerticeMetadata getParcel() {
    return verticeMetadata$$0;
  }

  public static VerticeMetadata read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (VerticeMetadata) identityMap$$1.get(identity$$2);
    }
    // The instance takes a reserved slot before the Radio reads and is stored under the parcel's
    // key once all fields are set. Meeting a key that is still reserved throws
    // ParcelerRuntimeException rather than returning a partial object.
    int tempIdentity$$0 = identityMap$$1.reserve();
    VerticeMetadata verticeMetadata$$3 = new VerticeMetadata();
    identityMap$$1.put(tempIdentity$$0, verticeMetadata$$3);
    String tmpNetworkMode$$0 = parcel$$3.readString();
    verticeMetadata$$3.networkMode = (tmpNetworkMode$$0 == null ? null : SummaryResponse.NetworkMode.valueOf(tmpNetworkMode$$0));
    String tmpBackhaulType$$0 = parcel$$3.readString();
    verticeMetadata$$3.backhaulType = (tmpBackhaulType$$0 == null ? null : Node.BackhaulType.valueOf(tmpBackhaulType$$0));
    verticeMetadata$$3.radio24 = Radio$$Parcelable.read(parcel$$3, identityMap$$1);
    verticeMetadata$$3.serialNumber = parcel$$3.readString();
    verticeMetadata$$3.connectedDeviceCount = parcel$$3.readInt();
    verticeMetadata$$3.platformVersion = parcel$$3.readString();
    verticeMetadata$$3.radio50L = Radio$$Parcelable.read(parcel$$3, identityMap$$1);
    verticeMetadata$$3.model = parcel$$3.readString();
    verticeMetadata$$3.firmwareVersion = parcel$$3.readString();
    verticeMetadata$$3.mac = parcel$$3.readString();
    verticeMetadata$$3.radio50U = Radio$$Parcelable.read(parcel$$3, identityMap$$1);
    identityMap$$1.put(identity$$2, verticeMetadata$$3);
    return verticeMetadata$$3;
  }

}
