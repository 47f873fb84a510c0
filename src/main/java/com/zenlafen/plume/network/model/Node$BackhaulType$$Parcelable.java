/*
 * Parcels a single Node.BackhaulType by name, using the same identity-key scheme as the other
 * Parceler wrappers. write records a key and the enum name; read either returns the value already
 * stored under that key or turns the name back into the constant. Node$$Parcelable writes its
 * backhaulType field inline as a name string and does not go through this class.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Node$BackhaulType$$Parcelable
  implements Parcelable, ParcelWrapper<Node.BackhaulType>
{
  public static final Creator<Node$BackhaulType$$Parcelable> CREATOR = new Creator<Node$BackhaulType$$Parcelable>()
  {
    @Override
    public Node$BackhaulType$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Node$BackhaulType$$Parcelable(Node$BackhaulType$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Node$BackhaulType$$Parcelable[] newArray(int size)
    {
      return new Node$BackhaulType$$Parcelable[size];
    }
  };
  public Node.BackhaulType backhaulType$$0;

  public Node$BackhaulType$$Parcelable(Node.BackhaulType backhaulType)
  {
    this.backhaulType$$0 = backhaulType;
  }

  /**
   * The parcel holds an identity key and, the first time that key appears, the enum name.
   */
  public static Node.BackhaulType read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Node.BackhaulType) identityMap.get(identity);
    }
    // A null name gives null, and a name that is not a constant makes Enum.valueOf throw.
    String name = parcel.readString();
    Node.BackhaulType backhaulType = null;
    if (name != null) {
      backhaulType = Enum.valueOf(Node.BackhaulType.class, name);
    }
    identityMap.put(identity, backhaulType);
    return backhaulType;
  }

  /**
   * A null backhaulType is also given an identity key, and it is written as a null name.
   */
  public static void write(Node.BackhaulType backhaulType, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(backhaulType);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(backhaulType));
    // Only name() is stored, so renaming a constant breaks parcels written with the old name.
    parcel.writeString(backhaulType == null ? null : backhaulType.name());
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Node.BackhaulType getParcel()
  {
    return this.backhaulType$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.backhaulType$$0, parcel, flags, new IdentityCollection());
  }
}
