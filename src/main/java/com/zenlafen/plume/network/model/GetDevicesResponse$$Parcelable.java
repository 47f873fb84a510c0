/*
 * Wraps a GetDevicesResponse for Android Parcel transport. writeToParcel and CREATOR each start a
 * new Parceler IdentityCollection and call the static write and read methods. Those share the map
 * with the UserDevice wrapper, so a device object appearing twice is stored once and read back as
 * one instance. The stream is the identity key, then the device count or -1 for null, then one
 * record per device.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetDevicesResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.GetDevicesResponse>
{

  public com.zenlafen.plume.network.model.GetDevicesResponse getDevicesResponse$$0;

  public GetDevicesResponse$$Parcelable(com.zenlafen.plume.network.model.GetDevicesResponse getDevicesResponse$$2)
  {
    getDevicesResponse$$0 = getDevicesResponse$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(getDevicesResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.GetDevicesResponse getDevicesResponse$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means not yet written in this pass; a known object is written as its key alone.
    int parcelabletype_info = identityMap.getKey(getDevicesResponse$$2);
    if (parcelabletype_info != -1) {
      parcel.writeInt(parcelabletype_info);
    } else {
      // put assigns the key that the reader files the rebuilt response under.
      parcel.writeInt(identityMap.put(getDevicesResponse$$2));
          // A list of 4 devices writes 4 then four records. An empty list writes 0, which read
          // keeps distinct from null.
          if (getDevicesResponse$$2.devices == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(getDevicesResponse$$2.devices.size());
        for (com.zenlafen.plume.network.model.UserDevice userDevice : getDevicesResponse$$2.devices) {
          UserDevice$$Parcelable.write(userDevice, parcel, flags, identityMap);
        }
      }
    }
  }

  @Override
  public com.zenlafen.plume.network.model.GetDevicesResponse getParcel() {
    return getDevicesResponse$$0;
  }

  public static final Creator<GetDevicesResponse$$Parcelable> CREATOR = new Creator<GetDevicesResponse$$Parcelable>() {
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public GetDevicesResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new GetDevicesResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public GetDevicesResponse$$Parcelable[] newArray(int size) {
      return new GetDevicesResponse$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.network.model.GetDevicesResponse read(Parcel parcel, IdentityCollection identityMap) {
    int parcelabletype_info = parcel.readInt();
    if (identityMap.containsKey(parcelabletype_info)) {
      // A reserved but unfilled key is a response still being built further up this read, so an
      // exception is thrown rather than return it half-made.
      if (identityMap.isReserved(parcelabletype_info)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.zenlafen.plume.network.model.GetDevicesResponse) identityMap.get(parcelabletype_info);
      }
    } else {
      // The slot is reserved and filled before the device list is read, so nested records
      // referring back to this response find it in the map.
      int id = identityMap.reserve();
      com.zenlafen.plume.network.model.GetDevicesResponse getDevicesResponse$$2 = new com.zenlafen.plume.network.model.GetDevicesResponse();
      identityMap.put(id, getDevicesResponse$$2);
        int count = parcel.readInt();
        java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice> list_info;
        // A negative count means the list was null when written.
        if (count < 0) {
          list_info = null;
        } else {
          list_info = new java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice>(count);
          for (int list_count = 0; list_count < count; list_count++) {
                          list_info.add(UserDevice$$Parcelable.read(parcel, identityMap));
          }
        }
        getDevicesResponse$$2.devices = list_info;
      // Also stored under the key from the stream, which later key-only references use.
      identityMap.put(parcelabletype_info, getDevicesResponse$$2);
      return getDevicesResponse$$2;
    }
  }

}
