/*
 * Moves one SpeedTestResult through a Parcel: an identity number, then speedLevel by constant
 * name, download and upload as floats, and timestamp as a long, read back in the same order.
 * CREATOR and writeToParcel each start a fresh identity table. A result already numbered in that
 * table is written as its number only.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpeedTestResult$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.SpeedTestResult>
{

  public com.zenlafen.plume.network.model.SpeedTestResult speedTestResult$$0;

  public SpeedTestResult$$Parcelable(com.zenlafen.plume.network.model.SpeedTestResult speedTestResult)
  {
    speedTestResult$$0 = speedTestResult;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    write(speedTestResult$$0, out, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.SpeedTestResult speedTestResult, Parcel out, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(speedTestResult);
    // getKey returns -1 when this result has not been written yet in this table.
    if (identity != -1)
    {
      out.writeInt(identity);
      return;
    }
    identity = identityMap.put(speedTestResult);
    out.writeInt(identity);
    // A null speedLevel goes out as a null string. The constant name is written rather than the
    // Gson lowercase name, so SPEEDY travels as "SPEEDY".
    out.writeString(speedTestResult.speedLevel == null ? null : speedTestResult.speedLevel.name());
    // The order download, upload, timestamp must match the reads in read, since Parcel values
    // carry no field names.
    out.writeFloat(speedTestResult.download);
    out.writeFloat(speedTestResult.upload);
    out.writeLong(speedTestResult.timestamp);
  }

  public static final Creator<SpeedTestResult$$Parcelable> CREATOR
      = new Creator<SpeedTestResult$$Parcelable>()
  {


    public SpeedTestResult$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SpeedTestResult$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SpeedTestResult$$Parcelable[] newArray(int size)
    {
      return new SpeedTestResult$$Parcelable[size];
    }

  };

  public static com.zenlafen.plume.network.model.SpeedTestResult read(Parcel in, IdentityCollection identityMap)
  {
    int identity = in.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.SpeedTestResult) identityMap.get(identity);
    }
    // The result takes its slot before its fields are read, mirroring the writer's numbering
    // order.
    int reservation = identityMap.reserve();
    com.zenlafen.plume.network.model.SpeedTestResult speedTestResult = new com.zenlafen.plume.network.model.SpeedTestResult();
    identityMap.put(reservation, speedTestResult);
    String string = in.readString();
    // Enum.valueOf throws IllegalArgumentException if the name matches no SpeedLevel constant.
    speedTestResult.speedLevel = string == null ? null : Enum.valueOf(com.zenlafen.plume.network.model.SpeedLevel.class, string);
    speedTestResult.download = in.readFloat();
    speedTestResult.upload = in.readFloat();
    speedTestResult.timestamp = in.readLong();
    // The written identity now maps to the finished result for later references.
    identityMap.put(identity, speedTestResult);
    return speedTestResult;
  }

  public com.zenlafen.plume.network.model.SpeedTestResult getParcel()
  {
    return speedTestResult$$0;
  }

}
