/*
 * Wraps a MelneVoType for a Parcel. It writes an identity number and then the constant's name, so
 * a value already written in the same parcel is sent as its identity only. read reverses this
 * through an IdentityCollection and rebuilds the constant with Enum.valueOf. A null type
 * round-trips as a null name.
 */
package com.zenlafen.plume.presentation.privaNor;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MelneVoType$$Parcelable
        implements android.os.Parcelable, ParcelWrapper<MelneVoType> {

  public MelneVoType melneVoType;

  public MelneVoType$$Parcelable(MelneVoType type) {
    melneVoType = type;
  }


  @Override public MelneVoType getParcel() {
    return melneVoType;
  }

  public static final Creator<MelneVoType$$Parcelable> CREATOR =
      new Creator<MelneVoType$$Parcelable>() {

        @Override public MelneVoType$$Parcelable createFromParcel(Parcel parcel) {
          return new MelneVoType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override public MelneVoType$$Parcelable[] newArray(int size) {
          return new MelneVoType$$Parcelable[size];
        }

      };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    write(melneVoType, parcel, flags, new IdentityCollection());
  }

  /**
   * A repeated identity returns the value stored earlier. A reserved identity marks a value still
   * being built, so reading stops with an exception.
   */
  public static MelneVoType read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity seen before refers to an already read instance
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MelneVoType) identityMap.get(identity);
    }
    String enumName = parcel.readString();
    MelneVoType value = enumName == null ? null : Enum.valueOf(com.zenlafen.plume.presentation.privaNor.MelneVoType.class, enumName);
    identityMap.put(identity, value);
    return value;
  }

  public static void write(MelneVoType melneVoType, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means the value has not been written yet, so a new identity and the name follow.
    // Otherwise only the known identity is written.
    int identity = identityMap.getKey(melneVoType);
    if (identity != -1) {
      parcel.writeInt(identity);

    } else {
      parcel.writeInt(identityMap.put(melneVoType));
      parcel.writeString(melneVoType == null ? null : melneVoType.name());
    }
  }

}
