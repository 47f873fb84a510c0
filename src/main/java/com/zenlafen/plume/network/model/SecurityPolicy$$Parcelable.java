/*
 * Writes a SecurityPolicy to a Parcel and rebuilds it, handing nested AnomalyListItem,
 * AppliesToAllDevices, Websites and Quarantine values to their own Parcelable classes. Each nested
 * call receives the same identity table, so one numbering covers the whole object graph within a
 * parcel. The layout is identity, iotProtect, blacklist, appliesToAllDevices, whitelist,
 * secureAndProtect, websites, quarantine, content. Read consumes that same sequence, so a change
 * on one side has to be mirrored on the other.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SecurityPolicy$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.SecurityPolicy>
{

  public com.zenlafen.plume.network.model.SecurityPolicy securityPolicy$$0;

  public SecurityPolicy$$Parcelable(com.zenlafen.plume.network.model.SecurityPolicy securityPolicy)
  {
    securityPolicy$$0 = securityPolicy;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
    write(securityPolicy$$0, out, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.SecurityPolicy securityPolicy, Parcel out, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(securityPolicy);
    // For an instance seen before, only its number goes out, and read returns the instance already
    // built for that number.
    if (identity != -1)
    {
      out.writeInt(identity);
      return;
    }
    identity = identityMap.put(securityPolicy);
    out.writeInt(identity);
    // Booleans travel as int 1 or 0, and read treats only 1 as true.
    out.writeInt(securityPolicy.iotProtect ? 1 : 0);
    // Lists use a size prefix with -1 for null. An empty list (size 0) comes back as an empty
    // ArrayList, while a null list stays null.
    if (securityPolicy.anomalyBlacklist == null)
    {
      out.writeInt(-1);
    } else
    {
      out.writeInt(securityPolicy.anomalyBlacklist.size());
      for (AnomalyListItem anomalyBlacklist : securityPolicy.anomalyBlacklist)
      {
        AnomalyListItem$$Parcelable.write(anomalyBlacklist, out, flags, identityMap);
      }
    }
    // Passing identityMap down lets the nested writer share this policy's numbering instead of
    // starting its own.
    AppliesToAllDevices$$Parcelable.write(securityPolicy.appliesToAllDevices, out, flags, identityMap);
    if (securityPolicy.anomalyWhitelist == null)
    {
      out.writeInt(-1);
    } else
    {
      out.writeInt(securityPolicy.anomalyWhitelist.size());
      for (AnomalyListItem anomalyWhitelist : securityPolicy.anomalyWhitelist)
      {
        AnomalyListItem$$Parcelable.write(anomalyWhitelist, out, flags, identityMap);
      }
    }
    out.writeInt(securityPolicy.secureAndProtect ? 1 : 0);
    Websites$$Parcelable.write(securityPolicy.websites, out, flags, identityMap);
    Quarantine$$Parcelable.write(securityPolicy.quarantine, out, flags, identityMap);
    if (securityPolicy.content == null)
    {
      out.writeInt(-1);
    } else
    {
      out.writeInt(securityPolicy.content.size());
      for (SecurityPolicy.SecurityOption content : securityPolicy.content)
      {
        // Options are stored by their constant name(), not by their Gson SerializedName, so
        // AD_BLOCKING travels as "AD_BLOCKING" and renaming a constant changes the stream. Null
        // elements go out as null strings.
        out.writeString(content == null ? null : content.name());
      }
    }
  }

  public static final Creator<SecurityPolicy$$Parcelable> CREATOR
      = new Creator<SecurityPolicy$$Parcelable>()
  {


    public SecurityPolicy$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SecurityPolicy$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SecurityPolicy$$Parcelable[] newArray(int size)
    {
      return new SecurityPolicy$$Parcelable[size];
    }

  };

  public static com.zenlafen.plume.network.model.SecurityPolicy read(Parcel in, IdentityCollection identityMap)
  {
    int identity = in.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.SecurityPolicy) identityMap.get(identity);
    }
    // The empty policy takes its slot before any nested read, mirroring the writer, which numbered
    // this object before the nested values it contains.
    int reservation = identityMap.reserve();
    com.zenlafen.plume.network.model.SecurityPolicy securityPolicy = new com.zenlafen.plume.network.model.SecurityPolicy();
    identityMap.put(reservation, securityPolicy);
    securityPolicy.iotProtect = in.readInt() == 1;
    int size;
    size = in.readInt();
    // A negative size is the null marker written by write.
    if (size < 0)
    {
      securityPolicy.anomalyBlacklist = null;
    } else
    {
      ArrayList<AnomalyListItem> blacklist;
      blacklist = new ArrayList<AnomalyListItem>(size);
      AnomalyListItem item;
      for (int i = 0; i < size; i++)
      {
        item = AnomalyListItem$$Parcelable.read(in, identityMap);
        blacklist.add(item);
      }
      securityPolicy.anomalyBlacklist = blacklist;
    }
    securityPolicy.appliesToAllDevices = AppliesToAllDevices$$Parcelable.read(in, identityMap);
    size = in.readInt();
    if (size < 0)
    {
      securityPolicy.anomalyWhitelist = null;
    } else
    {
      ArrayList<AnomalyListItem> whitelist;
      whitelist = new ArrayList<AnomalyListItem>(size);
      AnomalyListItem item;
      for (int i = 0; i < size; i++)
      {
        item = AnomalyListItem$$Parcelable.read(in, identityMap);
        whitelist.add(item);
      }
      securityPolicy.anomalyWhitelist = whitelist;
    }
    securityPolicy.secureAndProtect = in.readInt() == 1;
    securityPolicy.websites = Websites$$Parcelable.read(in, identityMap);
    securityPolicy.quarantine = Quarantine$$Parcelable.read(in, identityMap);
    size = in.readInt();
    if (size < 0)
    {
      securityPolicy.content = null;
    } else
    {
      ArrayList<SecurityPolicy.SecurityOption> options;
      options = new ArrayList<SecurityPolicy.SecurityOption>(size);
      SecurityPolicy.SecurityOption option;
      for (int i = 0; i < size; i++)
      {
        String name = in.readString();
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant, so a
        // stream written with a since-renamed constant fails here.
        option = name == null ? null : Enum.valueOf(SecurityPolicy.SecurityOption.class, name);
        options.add(option);
      }
      securityPolicy.content = options;
    }
    // Maps the written identity to the finished policy, so later references carrying that number
    // resolve to it.
    identityMap.put(identity, securityPolicy);
    return securityPolicy;
  }

  public com.zenlafen.plume.network.model.SecurityPolicy getParcel()
  {
    return securityPolicy$$0;
  }

}
