/*
 * Flattens a DnsCategorization, including its list of DnsCategory entries, into a Parcel and
 * rebuilds it. One IdentityCollection is shared across the nested DnsCategory$$Parcelable calls,
 * so a category object that appears twice is written in full only once. The list goes out as a
 * length prefix followed by each element, with -1 standing for a null list, so null and empty
 * lists come back as distinct values. read mirrors write's order: key, list length, elements,
 * reputationScore.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DnsCategorization$$Parcelable implements Parcelable, ParcelWrapper<DnsCategorization> {
   public DnsCategorization dnsCategorization$$0;
   public static final Creator<DnsCategorization$$Parcelable> CREATOR = new Creator<DnsCategorization$$Parcelable>() {
      public DnsCategorization$$Parcelable createFromParcel(Parcel parcel) {
         return new DnsCategorization$$Parcelable(DnsCategorization$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DnsCategorization$$Parcelable[] newArray(int size) {
         return new DnsCategorization$$Parcelable[size];
      }
   };

   public DnsCategorization$$Parcelable(DnsCategorization dnsCategorization) {
      this.dnsCategorization$$0 = dnsCategorization;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dnsCategorization$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * Example: two categories and a score of 80 write the key, 2, then each category's key and two
    * ints, then 80. If the same category object is listed twice, the second entry is only its key.
    */
   public static void write(DnsCategorization dnsCategorization, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(dnsCategorization);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(dnsCategorization));
      // -1 marks a null list, while an empty list writes 0 and reads back as an empty ArrayList.
      if (dnsCategorization.categories == null) {
         parcel.writeInt(-1);
      } else {
         parcel.writeInt(dnsCategorization.categories.size());
         for (DnsCategory dnsCategory : dnsCategorization.categories) {
            DnsCategory$$Parcelable.write(dnsCategory, parcel, i, parcelIdentityMap);
         }
      }
      // The score comes after the list, so read must finish all elements before taking this int.
      parcel.writeInt(dnsCategorization.reputationScore);
   }

   public static DnsCategorization read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // A key that is known but still reserved means the instance is incomplete, so reading
         // stops with an exception.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DnsCategorization) parcelIdentityMap.get(i);
         }
      } else {
         // Registering the instance before reading its elements, and under the parcel key
         // afterwards, lets later references to that key return this object.
         int j = parcelIdentityMap.reserve();
         DnsCategorization dnsCategorization = new DnsCategorization();
         parcelIdentityMap.put(j, dnsCategorization);
         int anInt = parcel1.readInt();
         ArrayList<DnsCategory> arrayList;
         // Any negative count, not only -1, yields a null list.
         if (anInt < 0) {
            arrayList = null;
         } else {
            // The count sizes the ArrayList up front, and each element read may be a
            // back-reference that returns an already built DnsCategory.
            arrayList = new ArrayList<>(anInt);
            for (int i2 = 0; i2 < anInt; i2++) {
               arrayList.add(DnsCategory$$Parcelable.read(parcel1, parcelIdentityMap));
            }
         }
         dnsCategorization.categories = arrayList;
         dnsCategorization.reputationScore = parcel1.readInt();
         parcelIdentityMap.put(i, dnsCategorization);
         return dnsCategorization;
      }
   }

   public DnsCategorization getParcel() {
      return this.dnsCategorization$$0;
   }
}
