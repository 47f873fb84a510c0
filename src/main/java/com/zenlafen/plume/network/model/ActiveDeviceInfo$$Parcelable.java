/*
 * Parceler wrapper that flattens an ActiveDeviceInfo into an Android Parcel and rebuilds it. write
 * emits an identity key, then the mostActive list as a length followed by DeviceConsumption
 * records, then totalConsumption through Bandwidth's wrapper; read consumes the same sequence in
 * the same order. One IdentityCollection is passed down through the nested wrappers, so an object
 * met twice in a parcel is written once and read back as the same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ActiveDeviceInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.ActiveDeviceInfo> {

  public com.zenlafen.plume.network.model.ActiveDeviceInfo activeDeviceInfo;

  public static final Parcelable.Creator<com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable>() {
    @Override
    public com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable createFromParcel(
        Parcel parcel) {
      return new com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.network.model.ActiveDeviceInfo$$Parcelable[size];
    }
  };

  public ActiveDeviceInfo$$Parcelable(
      com.zenlafen.plume.network.model.ActiveDeviceInfo activeDeviceInfo$$2) {
    activeDeviceInfo = activeDeviceInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts with a fresh IdentityCollection, so entries never carry over between parcels.
    write(activeDeviceInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.zenlafen.plume.network.model.ActiveDeviceInfo activeDeviceInfo$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$1) {
    // Already written in this pass: the key alone refers back to it and none of its fields are
    // repeated.
    int identity$$1 = identityMap$$1.getKey(activeDeviceInfo$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(activeDeviceInfo$$1));
      // -1 encodes a null list and 0 an empty one. Example: three entries write 3 and then three
      // DeviceConsumption records.
      if (activeDeviceInfo$$1.mostActive == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(activeDeviceInfo$$1.mostActive.size());
        for (com.zenlafen.plume.network.model.DeviceConsumption deviceConsumption$$1 : activeDeviceInfo$$1.mostActive) {
          com.zenlafen.plume.network.model.DeviceConsumption$$Parcelable.write(deviceConsumption$$1, parcel$$1, flags$$0, identityMap$$1);
        }
      }
      // totalConsumption is delegated whole to Bandwidth's wrapper with the same map, so a
      // Bandwidth shared with another object in this parcel is written once.
      com.zenlafen.plume.network.model.Bandwidth$$Parcelable.write(activeDeviceInfo$$1.totalConsumption, parcel$$1, flags$$0, identityMap$$1);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.ActiveDeviceInfo getParcel() {
    return activeDeviceInfo;
  }

  /**
   * Must read in write's order: identity, list length and records, then the Bandwidth; a mismatch
   * shifts every later read.
   */
  public static com.zenlafen.plume.network.model.ActiveDeviceInfo read(Parcel parcel$$3,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3.readInt();
    // A known key returns the earlier instance; a key that is still only reserved belongs to an
    // unfinished object, and reading stops with ParcelerRuntimeException.
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.ActiveDeviceInfo)identityMap$$3.get(identity$$3);
    }
    // Creates the empty instance with the no-argument constructor and registers it under a
    // reserved key before reading fields.
    int key = identityMap$$3.reserve();
    com.zenlafen.plume.network.model.ActiveDeviceInfo activeDeviceInfo$$3 = new com.zenlafen.plume.network.model.ActiveDeviceInfo();
    identityMap$$3.put(key, activeDeviceInfo$$3);
    java.util.ArrayList<com.zenlafen.plume.network.model.DeviceConsumption> arrayList$$8;
    int int$$0 = parcel$$3.readInt();
    // A negative length is write's null marker, so mostActive stays null.
    if (int$$0 < 0) {
      arrayList$$8 = null;
    } else {
      arrayList$$8 = new java.util.ArrayList<com.zenlafen.plume.network.model.DeviceConsumption>(int$$0);
      for (int i$$3 = 0; i$$3 < int$$0; i$$3++) {
        arrayList$$8.add(com.zenlafen.plume.network.model.DeviceConsumption$$Parcelable.read(parcel$$3, identityMap$$3));
      }
    }
    activeDeviceInfo$$3.mostActive = arrayList$$8;
    java.lang.Object object$$1;
    object$$1 = com.zenlafen.plume.network.model.Bandwidth$$Parcelable.read(parcel$$3, identityMap$$3);
    activeDeviceInfo$$3.totalConsumption = (com.zenlafen.plume.network.model.Bandwidth)object$$1;
    // Maps the identity from the parcel to the finished object so later repeats of that key return
    // it.
    identityMap$$3.put(identity$$3, activeDeviceInfo$$3);
    return activeDeviceInfo$$3;
  }
}
