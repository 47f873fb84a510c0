/*
 * Parcels a Dashboard.WifiHealth enum constant by its name() string, behind the same int identity
 * key that the other wrappers in this package write. write emits the key and, the first time a
 * constant is seen through the map, its name. read turns the name back into the constant with
 * Enum.valueOf and caches it under the key.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Dashboard$WifiHealth$$Parcelable
    implements Parcelable, ParcelWrapper<Dashboard.WifiHealth>
{

  public Dashboard.WifiHealth wifiHealth$$0;
  public final static Creator<Dashboard$WifiHealth$$Parcelable> CREATOR = new Creator<Dashboard$WifiHealth$$Parcelable>() {


    public Dashboard$WifiHealth$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Dashboard$WifiHealth$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public Dashboard$WifiHealth$$Parcelable[] newArray(int size) {
      return new Dashboard$WifiHealth$$Parcelable[size] ;
    }
  };

  public Dashboard$WifiHealth$$Parcelable(Dashboard.WifiHealth wifiHealth$$2) {
    wifiHealth$$0 = wifiHealth$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(wifiHealth$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Dashboard.WifiHealth wifiHealth$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(wifiHealth$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(wifiHealth$$1));
      // A null constant is written as a null string, which read turns back into null.
      parcel$$0.writeString((wifiHealth$$1 == null)?null:wifiHealth$$1 .name());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Dashboard.WifiHealth getParcel() {
    return wifiHealth$$0;
  }

  public static Dashboard.WifiHealth read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    Dashboard.WifiHealth wifiHealth$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A repeated key returns the constant cached for it earlier in this parcel, without reading
      // a name.
      wifiHealth$$3 = ((Dashboard.WifiHealth) identityMap$$1.get(identity$$1));
    } else {
      // There is no reserve step because the constant is looked up, not constructed, so nothing
      // can refer back to it while it is being built.
      String name$$0 = parcel$$1.readString();
      // Enum.valueOf throws IllegalArgumentException when the name matches none of GOOD, FAIR or
      // BAR.
      wifiHealth$$3 = ((name$$0 == null)?null:Enum.valueOf(Dashboard.WifiHealth.class, name$$0));
      identityMap$$1.put(identity$$1, wifiHealth$$3);
    }
    return wifiHealth$$3;
  }

}
