/*
 * Parcels a DashboardResponse behind an identity key, writing week, month, modificationTimeStamp,
 * day, dashboard and primaryKey in that order and reading them back in the same order. The three
 * PeriodChart values go through PeriodChart$$Parcelable and the Dashboard through
 * Dashboard$$Parcelable, all sharing one IdentityCollection. A chart object used for two periods
 * is therefore written once and comes back as one instance. This order differs from the
 * declaration order in DashboardResponse, so any new field must go in at matching positions in
 * both write and read.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DashboardResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.DashboardResponse>
{

  public com.zenlafen.plume.network.model.DashboardResponse dashboardResponse$$0;
  public final static Creator<DashboardResponse$$Parcelable> CREATOR = new Creator<DashboardResponse$$Parcelable>() {


    public DashboardResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DashboardResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public DashboardResponse$$Parcelable[] newArray(int size) {
      return new DashboardResponse$$Parcelable[size] ;
    }
  };

  public DashboardResponse$$Parcelable(com.zenlafen.plume.network.model.DashboardResponse dashboardResponse$$2) {
    dashboardResponse$$0 = dashboardResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new identity map for each top-level write keeps keys local to this parcel.
    write(dashboardResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.DashboardResponse dashboardResponse$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(dashboardResponse$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(dashboardResponse$$1));
      // If week and month are the same object, the second call writes only its key.
      com.zenlafen.plume.network.model.PeriodChart$$Parcelable.write(dashboardResponse$$1.week, parcel$$0, flags, identityMap$$0);
      com.zenlafen.plume.network.model.PeriodChart$$Parcelable.write(dashboardResponse$$1.month, parcel$$0, flags, identityMap$$0);
      // The timestamp is written as a long, matching readLong on the read side.
      parcel$$0.writeLong(dashboardResponse$$1.modificationTimeStamp);
      com.zenlafen.plume.network.model.PeriodChart$$Parcelable.write(dashboardResponse$$1.day, parcel$$0, flags, identityMap$$0);
      com.zenlafen.plume.network.model.Dashboard$$Parcelable.write(dashboardResponse$$1.dashboard, parcel$$0, flags, identityMap$$0);
      parcel$$0.writeInt(dashboardResponse$$1.primaryKey);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.DashboardResponse getParcel() {
    return dashboardResponse$$0;
  }

  public static com.zenlafen.plume.network.model.DashboardResponse read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    DashboardResponse dashboardResponse$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved key means the response is still being built higher up in this read, so reuse is
      // refused.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      dashboardResponse$$3 = ((com.zenlafen.plume.network.model.DashboardResponse) identityMap$$1.get(identity$$1));
    } else {
      // The response is registered under a reserved key before the nested charts and dashboard are
      // read, so back-references to it resolve.
      int identity$$2 = identityMap$$1.reserve();
      dashboardResponse$$3 = new com.zenlafen.plume.network.model.DashboardResponse();
      identityMap$$1.put(identity$$2, dashboardResponse$$3);
      dashboardResponse$$3.week = com.zenlafen.plume.network.model.PeriodChart$$Parcelable.read(parcel$$1, identityMap$$1);
      dashboardResponse$$3.month = com.zenlafen.plume.network.model.PeriodChart$$Parcelable.read(parcel$$1, identityMap$$1);
      // This read must stay between month and day to mirror write.
      dashboardResponse$$3.modificationTimeStamp = parcel$$1.readLong();
      dashboardResponse$$3.day = com.zenlafen.plume.network.model.PeriodChart$$Parcelable.read(parcel$$1, identityMap$$1);
      dashboardResponse$$3.dashboard = com.zenlafen.plume.network.model.Dashboard$$Parcelable.read(parcel$$1, identityMap$$1);
      // primaryKey is copied as is, so a default of 1 comes back as 1.
      dashboardResponse$$3.primaryKey = parcel$$1.readInt();
      identityMap$$1.put(identity$$1, dashboardResponse$$3);
    }
    return dashboardResponse$$3;
  }

}
