/*
 * Moves a Freeze through an Android Parcel by reading and writing it through its accessors. A
 * shared Parceler IdentityCollection turns repeated objects into key references. The stream holds
 * the identity key, the stored frozen flag, the template count and templates, then one
 * TimeoutAutoExpire record and one TimeTemplate record for the suspended template. read consumes
 * them in that order.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Freeze$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Freeze>
{

  public com.zenlafen.plume.network.model.Freeze freeze$$0;

  public Freeze$$Parcelable(com.zenlafen.plume.network.model.Freeze freeze$$2)
  {
    freeze$$0 = freeze$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(freeze$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Freeze freeze$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this Freeze has not been written in the current pass; a known one is written as its
    // key only.
    int parcelabletype_info = identityMap.getKey(freeze$$2);
    if (parcelabletype_info != -1) {
      parcel.writeInt(parcelabletype_info);
    } else {
      parcel.writeInt(identityMap.put(freeze$$2));
      // Writes the stored flag from isFrozen, not the value isFrozenCalculated derives.
      parcel.writeInt(freeze$$2.isFrozen() ? 1 : 0);
          // Reads the field directly rather than through getTimeTemplates, so no Custom template
          // is added while writing. A null list writes -1.
          if (freeze$$2.timeTemplates == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(freeze$$2.timeTemplates.size());
        for (com.zenlafen.plume.network.model.TimeTemplate timeTemplate : freeze$$2.timeTemplates) {
          TimeTemplate$$Parcelable.write(timeTemplate, parcel, flags, identityMap);
        }
      }
      // The timeout and the suspended template are single nested records with no count in front of
      // them.
      TimeoutAutoExpire$$Parcelable.write(freeze$$2.getAutoExpire(), parcel, flags, identityMap);
      TimeTemplate$$Parcelable.write(freeze$$2.getSuspended(), parcel, flags, identityMap);
    }
  }

  @Override
  public com.zenlafen.plume.network.model.Freeze getParcel() {
    return freeze$$0;
  }

  public static final Creator<Freeze$$Parcelable> CREATOR = new Creator<Freeze$$Parcelable>() {
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public Freeze$$Parcelable createFromParcel(Parcel parcel) {
      return new Freeze$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Freeze$$Parcelable[] newArray(int size) {
      return new Freeze$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.network.model.Freeze read(Parcel parcel, IdentityCollection identityMap) {
    int parcelabletype_info = parcel.readInt();
    if (identityMap.containsKey(parcelabletype_info)) {
      // A reserved but unfilled key means this object is still under construction further up the
      // read, so it cannot be returned.
      if (identityMap.isReserved(parcelabletype_info)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.zenlafen.plume.network.model.Freeze) identityMap.get(parcelabletype_info);
      }
    } else {
      // The empty Freeze is registered before its fields are read, so nested records referring
      // back to it resolve from the map.
      int id = identityMap.reserve();
      com.zenlafen.plume.network.model.Freeze freeze$$2 = new com.zenlafen.plume.network.model.Freeze();
      identityMap.put(id, freeze$$2);
      // 1 restores true; any other int gives false.
      freeze$$2.setFrozen(parcel.readInt() == 1);
      int count = parcel.readInt();
      java.util.ArrayList<com.zenlafen.plume.network.model.TimeTemplate> list_info;
      if (count < 0) {
        list_info = null;
      } else {
        list_info = new java.util.ArrayList<com.zenlafen.plume.network.model.TimeTemplate>(count);
        for (int list_count = 0; list_count < count; list_count++) {
                      list_info.add(TimeTemplate$$Parcelable.read(parcel, identityMap));
        }
      }
      // Set through the setter, so the list comes back exactly as written, null included.
      freeze$$2.setTimeTemplates(list_info);
      freeze$$2.setAutoExpire(TimeoutAutoExpire$$Parcelable.read(parcel, identityMap));
      freeze$$2.setSuspended(TimeTemplate$$Parcelable.read(parcel, identityMap));
      // Also filed under the stream key for later key-only references.
      identityMap.put(parcelabletype_info, freeze$$2);
      return freeze$$2;
    }
  }

}
