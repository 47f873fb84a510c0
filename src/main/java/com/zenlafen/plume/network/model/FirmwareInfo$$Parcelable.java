/*
 * Wraps a FirmwareInfo so it can travel in an Android Parcel. writeToParcel and CREATOR each start
 * a fresh Parceler IdentityCollection and pass it to the static write and read methods. Those
 * methods hand the same map to the NodeFwInfo wrapper, so an object that appears twice is stored
 * once and comes back as one instance. read must take values in exactly the order write puts them:
 * identity key, recommendation flag, node count and nodes, the two firmware strings, the state
 * name, then the update date.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FirmwareInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.FirmwareInfo>
{

  public com.zenlafen.plume.network.model.FirmwareInfo firmwareInfo$$0;

  public FirmwareInfo$$Parcelable(com.zenlafen.plume.network.model.FirmwareInfo firmwareInfo$$2)
  {
    firmwareInfo$$0 = firmwareInfo$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(firmwareInfo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.FirmwareInfo firmwareInfo$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written in this pass. Any other value means it was
    // written earlier, so only its key is emitted and the reader resolves it from its own map.
    int parcelabletype_info = identityMap.getKey(firmwareInfo$$2);
    if (parcelabletype_info != -1) {
      parcel.writeInt(parcelabletype_info);
    } else {
      // put registers the object and returns a new key. That key is written first so the reader
      // can file the rebuilt object under it.
      parcel.writeInt(identityMap.put(firmwareInfo$$2));
      parcel.writeInt(firmwareInfo$$2.upgradeRecommended ? 1 : 0);
          // A null list is written as -1 and an empty one as 0, so read can tell them apart. A
          // list of three nodes writes 3 followed by three node records.
          if (firmwareInfo$$2.nodes == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(firmwareInfo$$2.nodes.size());
        for (com.zenlafen.plume.network.model.NodeFwInfo nodeFwInfo : firmwareInfo$$2.nodes) {
          NodeFwInfo$$Parcelable.write(nodeFwInfo, parcel, flags, identityMap);
        }
      }
      parcel.writeString(firmwareInfo$$2.initFirmware);
      parcel.writeString(firmwareInfo$$2.targetFirmware);
      // The enum is stored by its constant name, or as null when unset.
      String stringEnum;
      if(firmwareInfo$$2.summaryState == null){
        stringEnum = null;
      }else{
        stringEnum = firmwareInfo$$2.summaryState.name();
      }
      parcel.writeString(stringEnum);
      parcel.writeSerializable(firmwareInfo$$2.updatedAt);
    }
  }

  @Override
  public com.zenlafen.plume.network.model.FirmwareInfo getParcel() {
    return firmwareInfo$$0;
  }

  public static final Creator<FirmwareInfo$$Parcelable> CREATOR = new Creator<FirmwareInfo$$Parcelable>() {
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public FirmwareInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new FirmwareInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FirmwareInfo$$Parcelable[] newArray(int size) {
      return new FirmwareInfo$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.network.model.FirmwareInfo read(Parcel parcel, IdentityCollection identityMap) {
    int parcelabletype_info = parcel.readInt();
    if (identityMap.containsKey(parcelabletype_info)) {
      // A key that is known but only reserved belongs to an object still being built higher up
      // this read. Returning it would hand out an incomplete instance, so an exception is thrown
      // instead.
      if (identityMap.isReserved(parcelabletype_info)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.zenlafen.plume.network.model.FirmwareInfo) identityMap.get(parcelabletype_info);
      }
    } else {
      // The empty object is registered before its fields are read, so a nested record that refers
      // back to it can be found in the map.
      int id = identityMap.reserve();
      com.zenlafen.plume.network.model.FirmwareInfo firmwareInfo$$2 = new com.zenlafen.plume.network.model.FirmwareInfo();
      identityMap.put(id, firmwareInfo$$2);
      firmwareInfo$$2.upgradeRecommended = parcel.readInt() == 1;
      int count = parcel.readInt();
      java.util.ArrayList<com.zenlafen.plume.network.model.NodeFwInfo> list_info;
      // A count of -1 restores null, and 0 restores an empty list.
      if (count < 0) {
        list_info = null;
      } else {
        list_info = new java.util.ArrayList<com.zenlafen.plume.network.model.NodeFwInfo>(count);
        for (int list_count = 0; list_count < count; list_count++) {
                      list_info.add(NodeFwInfo$$Parcelable.read(parcel, identityMap));
        }

      }
        firmwareInfo$$2.nodes = list_info;
        firmwareInfo$$2.initFirmware = parcel.readString();
        firmwareInfo$$2.targetFirmware = parcel.readString();
        String summaryStateName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the name matches no State constant.
        firmwareInfo$$2.summaryState = summaryStateName == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.NodeFwInfo.State.class, summaryStateName);
        firmwareInfo$$2.updatedAt = (java.util.Date) parcel.readSerializable();
      // The object is also stored under the key read from the stream, which later key-only
      // references in this stream use.
      identityMap.put(parcelabletype_info, firmwareInfo$$2);
      return firmwareInfo$$2;
    }
  }

}
