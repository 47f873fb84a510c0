/*
 * Parcels a NodeFwInfo through the Parceler IdentityCollection. Its state goes as an enum name,
 * followed by the node id and firmware strings. write gives each new object a key, or writes only
 * the key for an object it has already written. read mirrors this: it returns the shared instance
 * for a known key, reserves a key while the object is filled in, and throws on a key that is still
 * reserved.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NodeFwInfo$$Parcelable
  implements Parcelable, ParcelWrapper<NodeFwInfo>
{
  public static final Creator<NodeFwInfo$$Parcelable> CREATOR = new Creator<NodeFwInfo$$Parcelable>()
  {
    @Override
    public NodeFwInfo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new NodeFwInfo$$Parcelable(NodeFwInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public NodeFwInfo$$Parcelable[] newArray(int size)
    {
      return new NodeFwInfo$$Parcelable[size];
    }
  };
  public NodeFwInfo nodeFwInfo$$0;

  public NodeFwInfo$$Parcelable(NodeFwInfo nodeFwInfo)
  {
    this.nodeFwInfo$$0 = nodeFwInfo;
  }

  /**
   * Fields are read in exactly the order write emits them: state name, nodeId, then firmware.
   */
  public static NodeFwInfo read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (NodeFwInfo) identityMap.get(identity);
    }
    // The instance is registered under a reserved key before its fields are read, so a reference
    // that comes back to it while it is incomplete is detected.
    int reservation = identityMap.reserve();
    NodeFwInfo nodeFwInfo = new NodeFwInfo();
    identityMap.put(reservation, nodeFwInfo);
    // A null name means a null state; an unknown name makes Enum.valueOf throw.
    String stateName = parcel.readString();
    NodeFwInfo.State state = null;
    if (stateName != null) {
      state = Enum.valueOf(NodeFwInfo.State.class, stateName);
    }
    nodeFwInfo.state = state;
    nodeFwInfo.nodeId = parcel.readString();
    nodeFwInfo.firmware = parcel.readString();
    // Stores the finished object under the key that was read, so later occurrences of that key
    // return this instance.
    identityMap.put(identity, nodeFwInfo);
    return nodeFwInfo;
  }

  public static void write(NodeFwInfo nodeFwInfo, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(nodeFwInfo);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The key comes before the fields; put assigns it and also marks this object as written for
    // any later references.
    parcel.writeInt(identityMap.put(nodeFwInfo));
    NodeFwInfo.State state = nodeFwInfo.state;
    parcel.writeString(state == null ? null : state.name());
    parcel.writeString(nodeFwInfo.nodeId);
    parcel.writeString(nodeFwInfo.firmware);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public NodeFwInfo getParcel()
  {
    return this.nodeFwInfo$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write starts its own identity map, so sharing does not reach across parcels.
    write(this.nodeFwInfo$$0, parcel, flags, new IdentityCollection());
  }
}
