/*
 * Flattens an AccessZone into an Android Parcel and rebuilds it, as a Parceler wrapper. write and
 * read are a matched pair that walk the same field order: identity key, decorated devices, keys,
 * description, id, type, then device id strings. Nested UserDevice and Password objects go through
 * their own wrappers' write and read with the same IdentityCollection. That shared map gives each
 * object one key per parcel, so an instance reached twice is written once and read back as the
 * same instance. CREATOR and writeToParcel start a new map for each top-level parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AccessZone$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.AccessZone> {

  public com.zenlafen.plume.network.model.AccessZone accessZone;

  public static final Parcelable.Creator<com.zenlafen.plume.network.model.AccessZone$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.AccessZone$$Parcelable>() {
    @Override
    public com.zenlafen.plume.network.model.AccessZone$$Parcelable createFromParcel(
        Parcel parcel) {
      // Each top-level read starts with a fresh IdentityCollection, so its entries last for this one parcel only.
      return new com.zenlafen.plume.network.model.AccessZone$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.network.model.AccessZone$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.network.model.AccessZone$$Parcelable[size];
    }
  };

  public AccessZone$$Parcelable(com.zenlafen.plume.network.model.AccessZone accessZone$$2) {
    accessZone = accessZone$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write, matching createFromParcel.
    write(accessZone, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity key first. If getKey finds the zone already written in this pass, that key
   * alone stands for it and the body is skipped, which keeps shared objects single and stops
   * reference cycles from recursing.
   */
  public static void write(com.zenlafen.plume.network.model.AccessZone accessZone$$1,
      Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(accessZone$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      // put assigns the next key and returns it, so the key is written before any field and read
      // can index the instance by it.
      parcel$$1.writeInt(identityMap$$1.put(accessZone$$1));
      // Lists are written as a length and then each element; -1 marks a null list so read can tell
      // it from an empty one, which writes 0. Example: two decorated devices and null keys give 2,
      // two device records, then -1.
      if (accessZone$$1.accessibleDevicesDecorated == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(accessZone$$1.accessibleDevicesDecorated.size());
        for (com.zenlafen.plume.network.model.UserDevice userDevice$$1 : accessZone$$1.accessibleDevicesDecorated) {
          com.zenlafen.plume.network.model.UserDevice$$Parcelable.write(userDevice$$1, parcel$$1, flags$$0, identityMap$$1);
        }
      }
      if (accessZone$$1.keys == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(accessZone$$1.keys.size());
        for (com.zenlafen.plume.network.model.Password password$$1 : accessZone$$1.keys) {
          com.zenlafen.plume.network.model.Password$$Parcelable.write(password$$1, parcel$$1, flags$$0, identityMap$$1);
        }
      }
      parcel$$1.writeString(accessZone$$1.description);
      // A presence marker precedes the id value
      if (accessZone$$1.id == null) {
        parcel$$1.writeInt(-1);
      } else {
        // Example: id 7 is written as the marker 1 followed by 7, while a null id is just -1 with
        // no value after it.
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(accessZone$$1.id.intValue());
      }
      // Enums travel by constant name, not ordinal, so the name written here must still be a
      // constant of AccessZone.Type when read.
      parcel$$1.writeString(accessZone$$1.type == null ? null : accessZone$$1.type.name());
      if (accessZone$$1.accessibleDevices == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(accessZone$$1.accessibleDevices.size());
        for (java.lang.String string$$1 : accessZone$$1.accessibleDevices) {
          parcel$$1.writeString(string$$1);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.AccessZone getParcel() {
    return accessZone;
  }

  /**
   * Reads fields in exactly the order write wrote them; changing the order or encoding in one
   * method without the other misreads every field after the change.
   */
  public static com.zenlafen.plume.network.model.AccessZone read(Parcel parcel$$3,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3.readInt();
    // A key seen before returns the instance already built for it. A key that is only reserved
    // belongs to an object still under construction that cannot be handed out, so reading stops
    // with ParcelerRuntimeException.
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.AccessZone)identityMap$$3.get(identity$$3);
    }
    // Needs the no-argument constructor: an empty zone is created and registered under a fresh
    // reserved key before any field is read, and fields are filled in afterwards.
    int key = identityMap$$3.reserve();
    com.zenlafen.plume.network.model.AccessZone accessZone$$3 = new com.zenlafen.plume.network.model.AccessZone();
    identityMap$$3.put(key, accessZone$$3);
    java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice> arrayList$$8;
    int int$$0 = parcel$$3.readInt();
    if (int$$0 < 0) {
      arrayList$$8 = null;
    } else {
      arrayList$$8 = new java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice>(int$$0);
      for (int i$$3 = 0; i$$3 < int$$0; i$$3++) {
        arrayList$$8.add(com.zenlafen.plume.network.model.UserDevice$$Parcelable.read(parcel$$3, identityMap$$3));
      }
    }
    accessZone$$3.accessibleDevicesDecorated = arrayList$$8;
    java.util.ArrayList<com.zenlafen.plume.network.model.Password> arrayList$$9;
    int int$$1 = parcel$$3.readInt();
    if (int$$1 < 0) {
      arrayList$$9 = null;
    } else {
      arrayList$$9 = new java.util.ArrayList<com.zenlafen.plume.network.model.Password>(int$$1);
      for (int i$$4 = 0; i$$4 < int$$1; i$$4++) {
        arrayList$$9.add(com.zenlafen.plume.network.model.Password$$Parcelable.read(parcel$$3, identityMap$$3));
      }
    }
    accessZone$$3.keys = arrayList$$9;
    java.lang.String string$$5;
    string$$5 = parcel$$3.readString();
    accessZone$$3.description = string$$5;
    java.lang.Integer integer$$1;
    if (parcel$$3.readInt() < 0) {
      integer$$1 = null;
    } else {
      integer$$1 = parcel$$3.readInt();
    }
    accessZone$$3.id = integer$$1;
    java.lang.Enum enumeration$$0;
    java.lang.String string$$6;
    string$$6 = parcel$$3.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name is no longer a constant of
    // AccessZone.Type.
    enumeration$$0 = (string$$6 == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.AccessZone.Type.class, string$$6));
    accessZone$$3.type = (com.zenlafen.plume.network.model.AccessZone.Type)enumeration$$0;
    java.util.ArrayList<java.lang.String> arrayList$$10;
    int int$$2 = parcel$$3.readInt();
    if (int$$2 < 0) {
      arrayList$$10 = null;
    } else {
      arrayList$$10 = new java.util.ArrayList<java.lang.String>(int$$2);
      for (int i$$5 = 0; i$$5 < int$$2; i$$5++) {
        java.lang.String string$$7;
        string$$7 = parcel$$3.readString();
        arrayList$$10.add(string$$7);
      }
    }
    accessZone$$3.accessibleDevices = arrayList$$10;
    // Maps the identity read at the start to the finished zone, so later occurrences of that key
    // in this parcel resolve to this instance.
    identityMap$$3.put(identity$$3, accessZone$$3);
    return accessZone$$3;
  }
}
