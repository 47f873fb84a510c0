/*
 * Bridges SecurityEventData into Android's Parcel format through the Parceler runtime. The
 * constructor wraps an instance, writeToParcel hands it to the static write, and CREATOR rebuilds
 * it with the static read. Both directions use an IdentityCollection that numbers each instance,
 * so an object already seen is written as its number alone. The four strings must be read in
 * exactly the order they are written.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SecurityEventData$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.SecurityEventData>
{

  public com.zenlafen.plume.network.model.SecurityEventData securityEventData$$0;

  public SecurityEventData$$Parcelable(com.zenlafen.plume.network.model.SecurityEventData securityEventData)
  {
    securityEventData$$0 = securityEventData;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    // Each top-level write starts a fresh identity table, and createFromParcel below starts a
    // fresh one for reading, so numbers only have to agree within one parcel.
    write(securityEventData$$0, out, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.SecurityEventData securityEventData, Parcel out, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(securityEventData);
    // getKey returns -1 when this instance is not yet in the table; otherwise only its number is
    // written and the fields are skipped.
    if (identity != -1)
    {
      out.writeInt(identity);
      return;
    }
    identity = identityMap.put(securityEventData);
    out.writeInt(identity);
    // The order reason, topLevelDomain, fqdn, mac is the wire layout and must match the reads in
    // read exactly.
    out.writeString(securityEventData.reason);
    out.writeString(securityEventData.topLevelDomain);
    out.writeString(securityEventData.fqdn);
    out.writeString(securityEventData.mac);
  }

  public static final Creator<SecurityEventData$$Parcelable> CREATOR
      = new Creator<SecurityEventData$$Parcelable>()
  {


    public SecurityEventData$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SecurityEventData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SecurityEventData$$Parcelable[] newArray(int size)
    {
      return new SecurityEventData$$Parcelable[size];
    }

  };

  public static com.zenlafen.plume.network.model.SecurityEventData read(Parcel in, IdentityCollection identityMap)
  {
    int identity = in.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.SecurityEventData) identityMap.get(identity);
    }
    // The empty instance takes its slot before any field is read, mirroring the writer, and is put
    // under the written identity only once it is filled.
    int reservation = identityMap.reserve();
    com.zenlafen.plume.network.model.SecurityEventData securityEventData = new com.zenlafen.plume.network.model.SecurityEventData();
    identityMap.put(reservation, securityEventData);
    securityEventData.reason = in.readString();
    securityEventData.topLevelDomain = in.readString();
    securityEventData.fqdn = in.readString();
    securityEventData.mac = in.readString();
    identityMap.put(identity, securityEventData);
    return securityEventData;
  }

  public com.zenlafen.plume.network.model.SecurityEventData getParcel()
  {
    return securityEventData$$0;
  }

}
