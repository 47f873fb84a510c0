/*
 * Parcels a DhcpReservation as an identity key followed by four strings, hostName, ip, name and
 * mac, and reads them back in that order. writeString and readString carry null values through
 * unchanged. A reservation written twice through one IdentityCollection is stored once, then as
 * its key alone, and is read back as the same instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DhcpReservation$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.DhcpReservation>
{

  public com.zenlafen.plume.network.model.DhcpReservation dhcpReservation$$0;
  @SuppressWarnings("UnusedDeclaration")
  public final static Creator<DhcpReservation$$Parcelable> CREATOR = new Creator<DhcpReservation$$Parcelable>() {


    @Override
    public DhcpReservation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DhcpReservation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public DhcpReservation$$Parcelable[] newArray(int size) {
      return new DhcpReservation$$Parcelable[size] ;
    }
  };

  public DhcpReservation$$Parcelable(com.zenlafen.plume.network.model.DhcpReservation dhcpReservation$$2) {
    dhcpReservation$$0 = dhcpReservation$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts a fresh identity map.
    write(dhcpReservation$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.DhcpReservation dhcpReservation$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(dhcpReservation$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(dhcpReservation$$1));
      // All four fields are strings, so reordering one side would not fail. It would silently swap
      // values such as ip and name.
      parcel$$0.writeString(dhcpReservation$$1.hostName);
      parcel$$0.writeString(dhcpReservation$$1.ip);
      parcel$$0.writeString(dhcpReservation$$1.name);
      parcel$$0.writeString(dhcpReservation$$1.mac);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.DhcpReservation getParcel() {
    return dhcpReservation$$0;
  }

  public static com.zenlafen.plume.network.model.DhcpReservation read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    DhcpReservation dhcpReservation$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        // A reserved key means the object is still being built higher up in this read, so reuse is
        // refused.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      dhcpReservation$$3 = (com.zenlafen.plume.network.model.DhcpReservation) identityMap$$1.get(identity$$1);
    } else {
      // The object is registered under a reserved key before its strings are read.
      int identity$$2 = identityMap$$1.reserve();
      dhcpReservation$$3 = new com.zenlafen.plume.network.model.DhcpReservation();
      identityMap$$1.put(identity$$2, dhcpReservation$$3);
      dhcpReservation$$3.hostName = parcel$$1.readString();
      dhcpReservation$$3.ip = parcel$$1.readString();
      dhcpReservation$$3.name = parcel$$1.readString();
      dhcpReservation$$3.mac = parcel$$1.readString();
      // It is registered again under the key read from the parcel for later back-references.
      identityMap$$1.put(identity$$1, dhcpReservation$$3);
    }
    return dhcpReservation$$3;
  }

}
