/*
 * Parcels a Dashboard with Parceler's identity scheme: each object gets an int key on its first
 * write, and later writes in the same parcel store only that key. Nested AutoRun, Optimization and
 * SpeedTestResult values go to their own wrappers' static write and read, which share the caller's
 * identity map. The parcel holds the Dashboard's key, hasBeenOptimized, autoRun, optimization, isp
 * and mostRecent, in that order. read must keep that order, because swapping two lines on one side
 * shifts every value after them.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Dashboard$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Dashboard>
{

  /**
   * The wrapped dashboard. getParcel hands back this same reference.
   */
  public com.zenlafen.plume.network.model.Dashboard dashboard$$0;
  @SuppressWarnings("UnusedDeclaration")
  public final static Creator<Dashboard$$Parcelable> CREATOR = new Creator<Dashboard$$Parcelable>() {


    @Override
    public Dashboard$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Dashboard$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Dashboard$$Parcelable[] newArray(int size) {
      return new Dashboard$$Parcelable[size] ;
    }
  };

  public Dashboard$$Parcelable(com.zenlafen.plume.network.model.Dashboard dashboard$$2) {
    dashboard$$0 = dashboard$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(dashboard$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Dashboard dashboard$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // -1 means this Dashboard has not yet been written through this map.
    int identity$$0 = identityMap$$0.getKey(dashboard$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(dashboard$$1));
      // true becomes 1 and false becomes 0. read maps only 1 back to true.
      parcel$$0.writeInt((dashboard$$1.hasBeenOptimized) ? 1:0 );
      // The nested writer gets the same flags and identity map, so an AutoRun that also appears
      // elsewhere in the parcel is stored once.
      com.zenlafen.plume.network.model.AutoRun$$Parcelable.write(dashboard$$1.autoRun, parcel$$0, flags, identityMap$$0);
      com.zenlafen.plume.network.model.Optimization$$Parcelable.write(dashboard$$1.optimization, parcel$$0, flags, identityMap$$0);
      parcel$$0.writeString(dashboard$$1.isp);
      com.zenlafen.plume.network.model.SpeedTestResult$$Parcelable.write(dashboard$$1.mostRecent, parcel$$0, flags, identityMap$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.Dashboard getParcel() {
    return dashboard$$0;
  }

  public static com.zenlafen.plume.network.model.Dashboard read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    Dashboard dashboard$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved key means this instance is still being built higher up in this read. Parceler
      // refuses rather than return it half filled.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      dashboard$$3 = (com.zenlafen.plume.network.model.Dashboard) identityMap$$1.get(identity$$1);
    } else {
      // The dashboard is registered before its children are read, so any child that points back at
      // it gets this instance.
      int identity$$2 = identityMap$$1.reserve();
      dashboard$$3 = new com.zenlafen.plume.network.model.Dashboard();
      identityMap$$1.put(identity$$2, dashboard$$3);
      dashboard$$3.hasBeenOptimized = parcel$$1.readInt() == 1;
      dashboard$$3.autoRun = com.zenlafen.plume.network.model.AutoRun$$Parcelable.read(parcel$$1, identityMap$$1);
      dashboard$$3.optimization = com.zenlafen.plume.network.model.Optimization$$Parcelable.read(parcel$$1, identityMap$$1);
      dashboard$$3.isp = parcel$$1.readString();
      dashboard$$3.mostRecent = com.zenlafen.plume.network.model.SpeedTestResult$$Parcelable.read(parcel$$1, identityMap$$1);
      // It is stored again under the key from the parcel for later back-references.
      identityMap$$1.put(identity$$1, dashboard$$3);
    }
    return dashboard$$3;
  }

}
