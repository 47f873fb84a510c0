/*
 * Parcels a DeviceSecurityPolicy as an identity key, its SecurityPolicy and its mac string. The
 * SecurityPolicy goes through SecurityPolicy$$Parcelable with the same IdentityCollection. A
 * policy shared by several devices in one parcel is therefore stored once and read back as one
 * shared object. read takes the key, the policy and the mac in that order.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceSecurityPolicy$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.DeviceSecurityPolicy>
{

  public com.zenlafen.plume.network.model.DeviceSecurityPolicy deviceSecurityPolicy$$0;
  @SuppressWarnings("UnusedDeclaration")
  public final static Creator<DeviceSecurityPolicy$$Parcelable> CREATOR = new Creator<DeviceSecurityPolicy$$Parcelable>() {


    @Override
    public DeviceSecurityPolicy$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DeviceSecurityPolicy$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public DeviceSecurityPolicy$$Parcelable[] newArray(int size) {
      return new DeviceSecurityPolicy$$Parcelable[size] ;
    }
  };

  public DeviceSecurityPolicy$$Parcelable(com.zenlafen.plume.network.model.DeviceSecurityPolicy deviceSecurityPolicy$$2) {
    deviceSecurityPolicy$$0 = deviceSecurityPolicy$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts a fresh identity map.
    write(deviceSecurityPolicy$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.DeviceSecurityPolicy deviceSecurityPolicy$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(deviceSecurityPolicy$$1);
    if (identity$$0 != -1) {
      // If the object was seen before, only the key is written, and read returns the instance it
      // already built.
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(deviceSecurityPolicy$$1));
      // The policy must be written before mac, because read expects it first.
      com.zenlafen.plume.network.model.SecurityPolicy$$Parcelable.write(deviceSecurityPolicy$$1.securityPolicy, parcel$$0, flags, identityMap$$0);
      parcel$$0.writeString(deviceSecurityPolicy$$1.mac);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.DeviceSecurityPolicy getParcel() {
    return deviceSecurityPolicy$$0;
  }

  public static com.zenlafen.plume.network.model.DeviceSecurityPolicy read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    DeviceSecurityPolicy deviceSecurityPolicy$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        // A reserved key means the object is still being built higher up in this read, so reuse is
        // refused.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      deviceSecurityPolicy$$3 = (com.zenlafen.plume.network.model.DeviceSecurityPolicy) identityMap$$1.get(identity$$1);
    } else {
      // The object is registered before the nested policy is read, so a back-reference to it
      // resolves to this instance.
      int identity$$2 = identityMap$$1.reserve();
      deviceSecurityPolicy$$3 = new com.zenlafen.plume.network.model.DeviceSecurityPolicy();
      identityMap$$1.put(identity$$2, deviceSecurityPolicy$$3);
      deviceSecurityPolicy$$3.securityPolicy = com.zenlafen.plume.network.model.SecurityPolicy$$Parcelable.read(parcel$$1, identityMap$$1);
      deviceSecurityPolicy$$3.mac = parcel$$1.readString();
      // It is registered again under the key read from the parcel.
      identityMap$$1.put(identity$$1, deviceSecurityPolicy$$3);
    }
    return deviceSecurityPolicy$$3;
  }

}
