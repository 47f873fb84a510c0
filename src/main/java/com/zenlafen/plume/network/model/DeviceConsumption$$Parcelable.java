/*
 * Parcels a DeviceConsumption behind an identity key, in this order: download units, download,
 * upload units, upload, name, icon, cumulative upload, cumulative download and mac. The two
 * DataUnit fields travel as constant names and are restored with Enum.valueOf, with null staying
 * null. The four amounts travel as floats. Nothing is handed to another wrapper, so the only
 * sharing is that the whole record reuses its key when written twice through the same map.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceConsumption$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.DeviceConsumption>
{

  public com.zenlafen.plume.network.model.DeviceConsumption deviceConsumption$$0;
  @SuppressWarnings("UnusedDeclaration")
  public final static Creator<DeviceConsumption$$Parcelable> CREATOR = new Creator<DeviceConsumption$$Parcelable>() {


    @Override
    public DeviceConsumption$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DeviceConsumption$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public DeviceConsumption$$Parcelable[] newArray(int size) {
      return new DeviceConsumption$$Parcelable[size] ;
    }
  };

  public DeviceConsumption$$Parcelable(com.zenlafen.plume.network.model.DeviceConsumption deviceConsumption$$2) {
    deviceConsumption$$0 = deviceConsumption$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(deviceConsumption$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.DeviceConsumption deviceConsumption$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(deviceConsumption$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(deviceConsumption$$1));
      // This stores the constant's name(), so MB is written as "MB" rather than its Gson form
      // "mb". A null unit is written as a null string.
      parcel$$0.writeString((deviceConsumption$$1.downloadUnits == null)?null:deviceConsumption$$1 .downloadUnits.name());
      parcel$$0.writeFloat(deviceConsumption$$1.download);
      parcel$$0.writeString((deviceConsumption$$1.uploadUnits == null)?null:deviceConsumption$$1 .uploadUnits.name());
      parcel$$0.writeFloat(deviceConsumption$$1.upload);
      parcel$$0.writeString(deviceConsumption$$1.name);
      parcel$$0.writeString(deviceConsumption$$1.icon);
      // Cumulative upload comes before cumulative download, and read follows the same order.
      // Swapping one side alone would mix up the two totals with no error.
      parcel$$0.writeFloat(deviceConsumption$$1.cumulativeUpload);
      parcel$$0.writeFloat(deviceConsumption$$1.cumulativeDownload);
      parcel$$0.writeString(deviceConsumption$$1.mac);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.DeviceConsumption getParcel() {
    return deviceConsumption$$0;
  }

  public static com.zenlafen.plume.network.model.DeviceConsumption read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    DeviceConsumption deviceConsumption$$3;
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        // A reserved key means the record is still being built higher up in this read, so reuse is
        // refused.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      deviceConsumption$$3 = (com.zenlafen.plume.network.model.DeviceConsumption) identityMap$$1.get(identity$$1);
    } else {
      // The record is registered before its fields are read, matching the other wrappers.
      int identity$$2 = identityMap$$1.reserve();
      deviceConsumption$$3 = new com.zenlafen.plume.network.model.DeviceConsumption();
      identityMap$$1.put(identity$$2, deviceConsumption$$3);
      String downloadUnits$$0 = parcel$$1.readString();
      // A name that matches no DataUnit constant makes Enum.valueOf throw
      // IllegalArgumentException.
      deviceConsumption$$3.downloadUnits = ((downloadUnits$$0 == null)?null:Enum.valueOf(DataUnit.class, downloadUnits$$0));
      deviceConsumption$$3.download = parcel$$1.readFloat();
      String uploadUnits$$0 = parcel$$1.readString();
      deviceConsumption$$3.uploadUnits = ((uploadUnits$$0 == null)?null:Enum.valueOf(DataUnit.class, uploadUnits$$0));
      deviceConsumption$$3.upload = parcel$$1.readFloat();
      deviceConsumption$$3.name = parcel$$1.readString();
      deviceConsumption$$3.icon = parcel$$1.readString();
      deviceConsumption$$3.cumulativeUpload = parcel$$1.readFloat();
      deviceConsumption$$3.cumulativeDownload = parcel$$1.readFloat();
      deviceConsumption$$3.mac = parcel$$1.readString();
      // The record is registered a second time under the key read from the parcel.
      identityMap$$1.put(identity$$1, deviceConsumption$$3);
    }
    return deviceConsumption$$3;
  }

}
