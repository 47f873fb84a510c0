/*
 * Writes a TimeoutAutoExpire into an Android Parcel and reads it back, so the object can travel as
 * a Parcelable. Each object is preceded by an identity number from an IdentityCollection. The
 * first time an object is written its four fields follow the number, and a repeat is written as
 * the number alone, which read resolves to the instance it already built.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class TimeoutAutoExpire$$Parcelable
    implements Parcelable, ParcelWrapper<TimeoutAutoExpire>
{

  public TimeoutAutoExpire timeoutAutoExpire;

  public TimeoutAutoExpire$$Parcelable(TimeoutAutoExpire expire) {
    timeoutAutoExpire = expire;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Starts a new IdentityCollection for each parcel; createFromParcel does the same, so
    // identities on both sides count from the same start.
    write(timeoutAutoExpire, parcel, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public TimeoutAutoExpire getParcel() {
    return timeoutAutoExpire;
  }

  public static final Parcelable.Creator<TimeoutAutoExpire$$Parcelable> CREATOR = new Parcelable.Creator<TimeoutAutoExpire$$Parcelable>() {
    @Override
    public TimeoutAutoExpire$$Parcelable createFromParcel(Parcel parcel) {
      return new TimeoutAutoExpire$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TimeoutAutoExpire$$Parcelable[] newArray(int size) {
      return new TimeoutAutoExpire$$Parcelable[size];
    }
  };

  public static TimeoutAutoExpire read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved identity belongs to an object still under construction, so reading stops rather
      // than return it half-filled.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TimeoutAutoExpire) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    final TimeoutAutoExpire expire = new TimeoutAutoExpire();
    identityMap.put(reservation, expire);
    // Reads enable, name, id and expiresAt in the order write emits them, with the boolean carried
    // as 1 or 0.
    expire.enable = (parcel.readInt() == 1);
    expire.name = parcel.readString();
    expire.id = parcel.readString();
    expire.expiresAt = parcel.readString();
    identityMap.put(identity, expire);
    return expire;
  }

  public static void write(TimeoutAutoExpire expire, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means not yet written in this parcel; otherwise only the earlier identity is written.
    int identity = identityMap.getKey(expire);
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else {
      parcel.writeInt(identityMap.put(expire));
      parcel.writeInt((expire.enable) ? 1 : 0);
      parcel.writeString(expire.name);
      parcel.writeString(expire.id);
      parcel.writeString(expire.expiresAt);
    }
  }
}
