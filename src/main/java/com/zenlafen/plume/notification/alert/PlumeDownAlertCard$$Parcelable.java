/*
 * Lets a PlumeDownAlertCard travel through an Android Parcel, for example inside an Intent or
 * saved state. writeToParcel creates a new IdentityCollection and passes it to the static write.
 * write puts an identity number first and then, only for an instance not yet seen, every field in
 * a fixed order; read takes them back in the same order. The nested Alert is written and read
 * through the same identity map, so write and read must always be changed together.
 */
package com.zenlafen.plume.notification.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.Alert$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlumeDownAlertCard$$Parcelable implements Parcelable, ParcelWrapper<com.zenlafen.plume.notification.alert.PlumeDownAlertCard> {
  /**
   * The wrapped card, returned unchanged by getParcel.
   */
  public com.zenlafen.plume.notification.alert.PlumeDownAlertCard plumeDownAlertCard$$0;

  public PlumeDownAlertCard$$Parcelable(com.zenlafen.plume.notification.alert.PlumeDownAlertCard plumeDownAlertCard$$2) {
    plumeDownAlertCard$$0 = plumeDownAlertCard$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new identity map for each top-level write means back-references only reach within this
    // card and its nested Alert.
    PlumeDownAlertCard$$Parcelable.write(plumeDownAlertCard$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.notification.alert.PlumeDownAlertCard plumeDownAlertCard$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // getKey returns -1 for an instance not yet in the map. Any other value means it was already
    // written, so only its number goes out and read returns the same object.
    int identity = identityMap$$1.getKey(plumeDownAlertCard$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      identity = identityMap$$1.put(plumeDownAlertCard$$1);
      parcel$$1.writeInt(identity);
      // Fields follow from here. read must consume exactly this sequence, because the parcel holds
      // no field names.
      parcel$$1.writeInt(plumeDownAlertCard$$1.image);
      // Booleans go as 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt(plumeDownAlertCard$$1.isSnoozable ? 1 : 0);
      parcel$$1.writeString(plumeDownAlertCard$$1.analyticsViewTag);
      Alert$$Parcelable.write(plumeDownAlertCard$$1.alert, parcel$$1, flags, identityMap$$1);
      parcel$$1.writeInt(plumeDownAlertCard$$1.icon);
      AlertCard.ViewType view_type = plumeDownAlertCard$$1.viewType;
      // Enums travel by constant name, with null written as a null string. Renaming a constant
      // makes older parcels fail in Enum.valueOf.
      parcel$$1.writeString(view_type == null ? null : view_type.name());
      parcel$$1.writeString(plumeDownAlertCard$$1.id);
      parcel$$1.writeString(plumeDownAlertCard$$1.title);
      parcel$$1.writeInt(plumeDownAlertCard$$1.primaryButtonText);
      AlertCard.Priority priority = plumeDownAlertCard$$1.priority;
      parcel$$1.writeString(priority == null ? null : priority.name());
      parcel$$1.writeInt(plumeDownAlertCard$$1.secondaryButtonText);
      parcel$$1.writeString(plumeDownAlertCard$$1.descriptionResource);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.notification.alert.PlumeDownAlertCard getParcel() {
    return plumeDownAlertCard$$0;
  }

  public static final Parcelable.Creator<com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable>() {
    @Override
    public com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.notification.alert.PlumeDownAlertCard$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.notification.alert.PlumeDownAlertCard read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity = parcel$$5.readInt();
    // A known number is a back-reference. If that slot is still only reserved, the object is still
    // being built and cannot be returned, so reading stops with an exception.
    if (identityMap$$4.containsKey(identity)) {
      if (identityMap$$4.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.notification.alert.PlumeDownAlertCard) identityMap$$4.get(identity);
    }
    int reservation = identityMap$$4.reserve();
    // The no-arg constructor runs here and resolves its strings through the application, but the
    // parcel values below overwrite those fields. The card is registered under its reservation
    // before any field is read, so a nested Alert pointing back to it gets this same object.
    com.zenlafen.plume.notification.alert.PlumeDownAlertCard plumeDownAlertCard$$3 = new com.zenlafen.plume.notification.alert.PlumeDownAlertCard();
    identityMap$$4.put(reservation, plumeDownAlertCard$$3);
    plumeDownAlertCard$$3.image = parcel$$5.readInt();
    plumeDownAlertCard$$3.isSnoozable = parcel$$5.readInt() == 1;
    plumeDownAlertCard$$3.analyticsViewTag = parcel$$5.readString();
    plumeDownAlertCard$$3.alert = Alert$$Parcelable.read(parcel$$5, identityMap$$4);
    plumeDownAlertCard$$3.icon = parcel$$5.readInt();
    String string$$1 = parcel$$5.readString();
    plumeDownAlertCard$$3.viewType = (string$$1 == null ? null : Enum.valueOf(AlertCard.ViewType.class, string$$1));
    plumeDownAlertCard$$3.id = parcel$$5.readString();
    plumeDownAlertCard$$3.title = parcel$$5.readString();
    plumeDownAlertCard$$3.primaryButtonText = parcel$$5.readInt();
    string$$1 = parcel$$5.readString();
    plumeDownAlertCard$$3.priority = (string$$1 == null ? null : Enum.valueOf(AlertCard.Priority.class, string$$1));
    plumeDownAlertCard$$3.secondaryButtonText = parcel$$5.readInt();
    plumeDownAlertCard$$3.descriptionResource = parcel$$5.readString();
    // Registers the card under the identity number taken from the parcel, which later
    // back-references in the same stream look up.
    identityMap$$4.put(identity, plumeDownAlertCard$$3);
    return plumeDownAlertCard$$3;
  }
}
