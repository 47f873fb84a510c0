/*
 * Flattens a CustomerByNodeId into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object reached twice is written once and read back as one shared
 * instance. writeToParcel and CREATOR each start a fresh identity map and hand off to the static
 * write and read. Other wrappers can call those with their own map when a customer is nested
 * inside them. read must take values in exactly the order write emits them: identity key,
 * emailVerified, name, locations, id, email. Each location goes through Location$$Parcelable with
 * the same map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomerByNodeId$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.CustomerByNodeId>
{

  /**
   * Android uses this to rebuild the wrapper. It is assigned in the static block below.
   */
  public static final Parcelable.Creator<com.zenlafen.plume.network.model.CustomerByNodeId$$Parcelable> CREATOR;
  public com.zenlafen.plume.network.model.CustomerByNodeId customerByNodeId$$0;

  static {
    CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.CustomerByNodeId$$Parcelable>() {


      @Override
      public CustomerByNodeId$$Parcelable createFromParcel(Parcel parcel$$2) {
        // Each top-level unparcel gets its own identity map, so keys never carry over from one
        // parcel to another.
        return new com.zenlafen.plume.network.model.CustomerByNodeId$$Parcelable(read(parcel$$2, new IdentityCollection()));
      }

      @Override
      public CustomerByNodeId$$Parcelable[] newArray(int size) {
        return new com.zenlafen.plume.network.model.CustomerByNodeId$$Parcelable[size] ;
      }
    };
  }

  public CustomerByNodeId$$Parcelable(com.zenlafen.plume.network.model.CustomerByNodeId customerByNodeId$$2) {
    customerByNodeId$$0 = customerByNodeId$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(customerByNodeId$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.CustomerByNodeId customerByNodeId$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(customerByNodeId$$1);
    // getKey returns -1 for an object not yet in the map. Any other value is the key the object
    // got on its first write, and only that key is written.
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(customerByNodeId$$1));
      // The boolean is stored as an int, 1 for true and 0 for false. read treats only 1 as true.
      parcel$$0.writeInt((customerByNodeId$$1.emailVerified) ? 1:0 );
      parcel$$0.writeString(customerByNodeId$$1.name);
      // A null list is written as size -1 and an empty list as size 0, so read can tell which one
      // it was.
      if (customerByNodeId$$1.locations == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(customerByNodeId$$1.locations.size());
        for (int i = 0; i < customerByNodeId$$1.locations.size(); i++) {
          // Elements share the identity map. A Location that appears twice in this parcel is
          // written in full once and as its key the second time.
          com.zenlafen.plume.network.model.Location$$Parcelable.write((Location) customerByNodeId$$1.locations.get(i), parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeString(customerByNodeId$$1.id);
      parcel$$0.writeString(customerByNodeId$$1.email);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.CustomerByNodeId getParcel() {
    return customerByNodeId$$0;
  }

  public static com.zenlafen.plume.network.model.CustomerByNodeId read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    CustomerByNodeId customerByNodeId$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key that is still reserved belongs to an object being built further up the current read.
      // Reusing it would hand back an unfinished instance, so Parceler throws instead.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      customerByNodeId$$3 = (com.zenlafen.plume.network.model.CustomerByNodeId) identityMap$$1.get(identity$$1);
    } else {
      // The new instance is registered before its fields are read, so nested locations that refer
      // back to it resolve to this same object.
      int identity$$2 = identityMap$$1.reserve();
      customerByNodeId$$3 = new com.zenlafen.plume.network.model.CustomerByNodeId();
      identityMap$$1.put(identity$$2, customerByNodeId$$3);
      customerByNodeId$$3.emailVerified = parcel$$1.readInt() == 1;
      customerByNodeId$$3.name = parcel$$1.readString();
      // a negative size marks a null list
      int int$$0 = parcel$$1.readInt();
      ArrayList<Location> list$$0;
      if (int$$0 < 0) {
        list$$0 = null;
      } else {
        // The recorded size sets how many entries are read. For example, 3 reads three Location
        // entries, and 0 yields an empty list rather than null.
        list$$0 = new ArrayList<Location>(int$$0);
        for (int i = 0; i < int$$0; i++) {
          list$$0.add(com.zenlafen.plume.network.model.Location$$Parcelable.read(parcel$$1, identityMap$$1));
        }
      }
      customerByNodeId$$3.locations = list$$0;
      customerByNodeId$$3.id = parcel$$1.readString();
      customerByNodeId$$3.email = parcel$$1.readString();
      // The finished object is also filed under the key read from the parcel, so later
      // back-references carrying that key return it.
      identityMap$$1.put(identity$$1, customerByNodeId$$3);
    }
    return customerByNodeId$$3;
  }

}
