/*
 * Writes a DnsCategory into a Parcel and reads it back, tracking identity with an
 * IdentityCollection. The instance's own writeToParcel and CREATOR each start a fresh collection.
 * DnsCategorization$$Parcelable instead passes its shared collection into the static write and
 * read for each list element. The layout is a key followed by two ints, and read takes them back
 * in the same order.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DnsCategory$$Parcelable implements Parcelable, ParcelWrapper<DnsCategory> {
   public DnsCategory dnsCategory$$0;
   public static final Creator<DnsCategory$$Parcelable> CREATOR = new Creator<DnsCategory$$Parcelable>() {
      public DnsCategory$$Parcelable createFromParcel(Parcel parcel) {
         return new DnsCategory$$Parcelable(DnsCategory$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DnsCategory$$Parcelable[] newArray(int size) {
         return new DnsCategory$$Parcelable[size];
      }
   };

   public DnsCategory$$Parcelable(DnsCategory dnsCategory) {
      this.dnsCategory$$0 = dnsCategory;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dnsCategory$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * Example: a category with confidence 90 and id 12 writes its new key, then 90, then 12.
    * Writing the same object again in that pass writes only the key.
    */
   public static void write(DnsCategory dnsCategory, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(dnsCategory);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(dnsCategory));
      // confidenceLevel must stay before categoryId here and in read, or the two values swap on
      // the way back.
      parcel.writeInt(dnsCategory.confidenceLevel);
      parcel.writeInt(dnsCategory.categoryId);
   }

   public static DnsCategory read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // Hitting a known key that is still reserved stops reading rather than returning an
         // unfinished object.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DnsCategory) parcelIdentityMap.get(i);
         }
      } else {
         // The instance is stored under a reserved slot first and under the parcel key after its
         // fields are read, so repeats of that key map to it.
         int j = parcelIdentityMap.reserve();
         DnsCategory dnsCategory = new DnsCategory();
         parcelIdentityMap.put(j, dnsCategory);
         dnsCategory.confidenceLevel = parcel1.readInt();
         dnsCategory.categoryId = parcel1.readInt();
         parcelIdentityMap.put(i, dnsCategory);
         return dnsCategory;
      }
   }

   public DnsCategory getParcel() {
      return this.dnsCategory$$0;
   }
}
