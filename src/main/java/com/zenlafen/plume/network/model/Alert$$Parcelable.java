/*
 * Parceler wrapper that flattens an Alert into an Android Parcel and rebuilds it. After an
 * identity key, write emits snoozeUntil, state, type, snoozed and alertChangedAt in that order,
 * which differs from the model's field order; read must consume them in exactly the same order.
 * Repeats within one parcel are written and read by key alone through the shared
 * IdentityCollection.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Alert$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Alert> {

  public com.zenlafen.plume.network.model.Alert alert;

  public static final Parcelable.Creator<com.zenlafen.plume.network.model.Alert$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.Alert$$Parcelable>() {
    @Override
    public com.zenlafen.plume.network.model.Alert$$Parcelable createFromParcel(
        Parcel parcel) {
      return new com.zenlafen.plume.network.model.Alert$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.network.model.Alert$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.network.model.Alert$$Parcelable[size];
    }
  };

  public Alert$$Parcelable(com.zenlafen.plume.network.model.Alert alert$$2) {
    alert = alert$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts with a fresh IdentityCollection.
    write(alert, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Alert alert$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(alert$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(alert$$1));
      // Dates go through Java serialization, which accepts null and gives null back on read.
      parcel$$1.writeSerializable(alert$$1.snoozeUntil);
      // Enums are written by constant name, or a null string for a null field, and rebuilt with
      // Enum.valueOf.
      parcel$$1.writeString(alert$$1.state == null ? null : alert$$1.state.name());
      parcel$$1.writeString(alert$$1.type == null ? null : alert$$1.type.name());
      // The boolean is stored as an int: 1 for true, 0 for false.
      parcel$$1.writeInt(alert$$1.snoozed ? 1 : 0);
      parcel$$1.writeSerializable(alert$$1.alertChangedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.Alert getParcel() {
    return alert;
  }

  public static com.zenlafen.plume.network.model.Alert read(Parcel parcel$$3,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3.readInt();
    // A known key returns the earlier instance, unless it is still only reserved, which means an
    // unfinished object and stops reading.
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.Alert)identityMap$$3.get(identity$$3);
    }
    // Needs Alert's no-argument constructor; the empty alert is registered before its fields are
    // read.
    int key = identityMap$$3.reserve();
    com.zenlafen.plume.network.model.Alert alert$$3 = new com.zenlafen.plume.network.model.Alert();
    identityMap$$3.put(key, alert$$3);
    java.util.Date date$$0;
    date$$0 = ((java.util.Date)parcel$$3.readSerializable());
    alert$$3.snoozeUntil = date$$0;
    java.lang.Enum enumeration$$0;
    java.lang.String string$$3;
    string$$3 = parcel$$3.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name is not an Alert.State
    // constant.
    enumeration$$0 = (string$$3 == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.Alert.State.class, string$$3));
    alert$$3.state = (com.zenlafen.plume.network.model.Alert.State)enumeration$$0;
    java.lang.Enum enumeration$$1;
    java.lang.String string$$4;
    string$$4 = parcel$$3.readString();
    enumeration$$1 = (string$$4 == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.Alert.Type.class, string$$4));
    alert$$3.type = (com.zenlafen.plume.network.model.Alert.Type)enumeration$$1;
    // Only 1 reads as true; any other int, including the 0 that write uses, reads as false.
    alert$$3.snoozed = parcel$$3.readInt() == 1;
    java.util.Date date$$1;
    date$$1 = ((java.util.Date)parcel$$3.readSerializable());
    alert$$3.alertChangedAt = date$$1;
    identityMap$$3.put(identity$$3, alert$$3);
    return alert$$3;
  }
}
