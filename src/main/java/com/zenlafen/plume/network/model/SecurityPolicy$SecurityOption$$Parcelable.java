/*
 * Carries a single SecurityOption through a Parcel as an identity number followed by the
 * constant's name, and turns the name back into the constant on read. Null is written as a null
 * string and read back as null.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SecurityPolicy$SecurityOption$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.SecurityPolicy.SecurityOption>
{

  public SecurityPolicy.SecurityOption securityOption$$0;

  public SecurityPolicy$SecurityOption$$Parcelable(SecurityPolicy.SecurityOption securityOption)
  {
    securityOption$$0 = securityOption;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    write(securityOption$$0, out, flags, new IdentityCollection());
  }

  public static void write(SecurityPolicy.SecurityOption securityOption, Parcel out, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(securityOption);
    // When the constant already has a number in this table, only that number is written.
    if (identity != -1)
    {
      out.writeInt(identity);
      return;
    }
    identity = identityMap.put(securityOption);
    out.writeInt(identity);
    // name() is used, so the Gson names declared on the enum play no part in the parcel.
    out.writeString(securityOption == null ? null : securityOption.name());
  }

  public static final Creator<SecurityPolicy$SecurityOption$$Parcelable> CREATOR
      = new Creator<SecurityPolicy$SecurityOption$$Parcelable>()
  {


    public SecurityPolicy$SecurityOption$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SecurityPolicy$SecurityOption$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SecurityPolicy$SecurityOption$$Parcelable[] newArray(int size)
    {
      return new SecurityPolicy$SecurityOption$$Parcelable[size];
    }

  };

  public static SecurityPolicy.SecurityOption read(Parcel in, IdentityCollection identityMap)
  {
    int identity = in.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SecurityPolicy.SecurityOption) identityMap.get(identity);
    }
    // No slot is reserved before this read, unlike the model readers, because the value is one
    // string with no nested reads between taking the identity and storing the result.
    String name = in.readString();
    // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
    SecurityPolicy.SecurityOption securityOption =
        name == null ? null : Enum.valueOf(SecurityPolicy.SecurityOption.class, name);
    // Later references carrying this number return the same constant.
    identityMap.put(identity, securityOption);
    return securityOption;
  }

  public SecurityPolicy.SecurityOption getParcel()
  {
    return securityOption$$0;
  }

}
