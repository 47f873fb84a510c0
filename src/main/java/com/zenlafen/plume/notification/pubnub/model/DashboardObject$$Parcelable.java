/*
 * Carries a DashboardObject through an Android Parcel. write emits an identity number and, on
 * first sight only, download, upload, trigger, status and timestamp in that order; read rebuilds a
 * DashboardObject from the same sequence. An IdentityCollection is created for each writeToParcel
 * or createFromParcel call. It turns a repeated instance into a back-reference that read maps to
 * the object already built.
 */
package com.zenlafen.plume.notification.pubnub.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DashboardObject$$Parcelable implements Parcelable, ParcelWrapper<com.zenlafen.plume.notification.pubnub.model.DashboardObject> {
  public com.zenlafen.plume.notification.pubnub.model.DashboardObject dashboardObject$$0;

  public DashboardObject$$Parcelable(com.zenlafen.plume.notification.pubnub.model.DashboardObject dashboardObject$$2) {
    dashboardObject$$0 = dashboardObject$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    DashboardObject$$Parcelable.write(dashboardObject$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.notification.pubnub.model.DashboardObject dashboardObject$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // -1 means the object has not yet been written in this stream. Otherwise only its earlier
    // identity number is emitted.
    int identity = identityMap$$1.getKey(dashboardObject$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      identity = identityMap$$1.put(dashboardObject$$1);
      parcel$$1.writeInt(identity);
      // The order here must match read: two floats, a string, the status, then a long.
      parcel$$1.writeFloat(dashboardObject$$1.download);
      parcel$$1.writeFloat(dashboardObject$$1.upload);
      parcel$$1.writeString(dashboardObject$$1.trigger);
      DashboardObject.Status status = dashboardObject$$1.status;
      // Status goes by constant name such as SUCCESS, not by the Gson names succeeded or failed,
      // and null becomes a null string.
      parcel$$1.writeString(status == null ? null : status.name());
      parcel$$1.writeLong(dashboardObject$$1.timestamp);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.notification.pubnub.model.DashboardObject getParcel() {
    return dashboardObject$$0;
  }

  public static final Parcelable.Creator<com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable>() {
    @Override
    public com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.notification.pubnub.model.DashboardObject$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.notification.pubnub.model.DashboardObject read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity = parcel$$5.readInt();
    if (identityMap$$4.containsKey(identity)) {
      // A reserved but unfilled slot means the object is still being built, so a reference to it
      // cannot be satisfied.
      if (identityMap$$4.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.notification.pubnub.model.DashboardObject) identityMap$$4.get(identity);
    }
    // The slot is reserved and filled before the fields are read, so back-references inside this
    // object point to it.
    int reservation = identityMap$$4.reserve();
    com.zenlafen.plume.notification.pubnub.model.DashboardObject dashboardObject$$3 = new com.zenlafen.plume.notification.pubnub.model.DashboardObject();
    identityMap$$4.put(reservation, dashboardObject$$3);
    dashboardObject$$3.download = parcel$$5.readFloat();
    dashboardObject$$3.upload = parcel$$5.readFloat();
    dashboardObject$$3.trigger = parcel$$5.readString();
    String string$$1 = parcel$$5.readString();
    // Enum.valueOf throws for a name that is no longer a constant of Status.
    dashboardObject$$3.status = (string$$1 == null ? null : Enum.valueOf(DashboardObject.Status.class, string$$1));
    dashboardObject$$3.timestamp = parcel$$5.readLong();
    // Registers the object under the identity read from the parcel, for later back-references in
    // the same stream.
    identityMap$$4.put(identity, dashboardObject$$3);
    return dashboardObject$$3;
  }
}
