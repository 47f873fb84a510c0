/*
 * Writes a Subnet to a Parcel as an identity number followed by its single string, and rebuilds it
 * the same way. An instance already numbered in the table is written as just that number and read
 * back as the same object.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subnet$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Subnet>
{

  public com.zenlafen.plume.network.model.Subnet subnet$$0;

  public Subnet$$Parcelable(com.zenlafen.plume.network.model.Subnet subnet)
  {
    subnet$$0 = subnet;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    // Each top-level write starts its own identity table, matching the fresh table that
    // createFromParcel uses.
    write(subnet$$0, out, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Subnet subnet, Parcel out, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(subnet);
    if (identity != -1)
    {
      out.writeInt(identity);
      return;
    }
    identity = identityMap.put(subnet);
    out.writeInt(identity);
    // A null subnet string is written as null and read back as null.
    out.writeString(subnet.subnet);
  }

  public static final Creator<Subnet$$Parcelable> CREATOR
      = new Creator<Subnet$$Parcelable>()
  {


    public Subnet$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Subnet$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Subnet$$Parcelable[] newArray(int size)
    {
      return new Subnet$$Parcelable[size];
    }

  };

  public static com.zenlafen.plume.network.model.Subnet read(Parcel in, IdentityCollection identityMap)
  {
    int identity = in.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.Subnet) identityMap.get(identity);
    }
    // The object takes its slot before its field is read, so the reader's numbering follows the
    // writer's.
    int reservation = identityMap.reserve();
    com.zenlafen.plume.network.model.Subnet subnet = new com.zenlafen.plume.network.model.Subnet();
    identityMap.put(reservation, subnet);
    subnet.subnet = in.readString();
    // Maps the written identity to the filled object so later references resolve to it.
    identityMap.put(identity, subnet);
    return subnet;
  }

  public com.zenlafen.plume.network.model.Subnet getParcel()
  {
    return subnet$$0;
  }

}
