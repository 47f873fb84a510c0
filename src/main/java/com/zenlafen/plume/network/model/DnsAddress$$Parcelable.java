/*
 * Converts a DnsAddress to and from an Android Parcel using Parceler's wrapper and
 * identity-tracking scheme. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * pass it to the static write and read. Those methods hand the nested categorization to
 * DnsCategorization$$Parcelable with the same collection, so an object reached twice in one pass
 * is written once and read back as one shared instance. read must consume values in exactly the
 * order write emits them: key, reportedAt, categorization, dns.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DnsAddress$$Parcelable implements Parcelable, ParcelWrapper<DnsAddress> {
   /**
    * The wrapped instance, returned unchanged by getParcel.
    */
   public DnsAddress dnsAddress$$0;
   public static final Creator<DnsAddress$$Parcelable> CREATOR = new Creator<DnsAddress$$Parcelable>() {
      public DnsAddress$$Parcelable createFromParcel(Parcel parcel) {
         // A new IdentityCollection per call means back-references resolve only within this one
         // parcel.
         return new DnsAddress$$Parcelable(DnsAddress$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DnsAddress$$Parcelable[] newArray(int size) {
         return new DnsAddress$$Parcelable[size];
      }
   };

   public DnsAddress$$Parcelable(DnsAddress dnsAddress) {
      this.dnsAddress$$0 = dnsAddress;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dnsAddress$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means this object was already written in the current pass, so only that
    * key goes out and the reader returns the instance it already built.
    */
   public static void write(DnsAddress dnsAddress, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(dnsAddress);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(dnsAddress));
      parcel.writeString(dnsAddress.reportedAt);
      DnsCategorization$$Parcelable.write(dnsAddress.categorization, parcel, i, parcelIdentityMap);
      parcel.writeString(dnsAddress.dns);
   }

   public static DnsAddress read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      // A known key still marked reserved means that instance is not finished yet, so reading
      // stops with an exception instead of returning a half-filled object.
      if (parcelIdentityMap.containsKey(i)) {
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DnsAddress) parcelIdentityMap.get(i);
         }
      } else {
         // The new instance is registered under a reserved slot before its fields are read, and
         // again under the parcel key once they are read, so later occurrences of that key yield
         // this same object.
         int j = parcelIdentityMap.reserve();
         DnsAddress dnsAddress = new DnsAddress();
         parcelIdentityMap.put(j, dnsAddress);
         dnsAddress.reportedAt = parcel1.readString();
         dnsAddress.categorization = DnsCategorization$$Parcelable.read(parcel1, parcelIdentityMap);
         dnsAddress.dns = parcel1.readString();
         parcelIdentityMap.put(i, dnsAddress);
         return dnsAddress;
      }
   }

   public DnsAddress getParcel() {
      return this.dnsAddress$$0;
   }
}
