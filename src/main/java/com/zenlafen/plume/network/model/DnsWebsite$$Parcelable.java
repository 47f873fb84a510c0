/*
 * Serializes a DnsWebsite into an Android Parcel and restores it, with an IdentityCollection
 * mapping repeated objects to keys. The layout is key, reportedAt, date, topLevelDnsAddress,
 * profile, mac, categoryId. read must take the values back in that exact sequence. The date
 * travels as a Java Serializable, and the SecurityOption profile travels as its constant name, so
 * only those two fields go through conversions rather than direct string or int writes.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DnsWebsite$$Parcelable implements Parcelable, ParcelWrapper<DnsWebsite> {
   public DnsWebsite dnsWebsite$$0;
   public static final Creator<DnsWebsite$$Parcelable> CREATOR = new Creator<DnsWebsite$$Parcelable>() {
      public DnsWebsite$$Parcelable createFromParcel(Parcel parcel) {
         return new DnsWebsite$$Parcelable(DnsWebsite$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DnsWebsite$$Parcelable[] newArray(int size) {
         return new DnsWebsite$$Parcelable[size];
      }
   };

   public DnsWebsite$$Parcelable(DnsWebsite dnsWebsite) {
      this.dnsWebsite$$0 = dnsWebsite;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dnsWebsite$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means the website was already written in this pass, so only its key is
    * written.
    */
   public static void write(DnsWebsite dnsWebsite, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      String str;
      int key = parcelIdentityMap.getKey(dnsWebsite);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(dnsWebsite));
      parcel.writeString(dnsWebsite.reportedAt);
      // The Date goes through Java serialization and is cast back to Date in read.
      parcel.writeSerializable(dnsWebsite.date);
      parcel.writeString(dnsWebsite.topLevelDnsAddress);
      // The enum is written by name, with a null string standing for a null profile.
      if (dnsWebsite.profile == null) {
         str = null;
      } else {
         str = dnsWebsite.profile.name();
      }
      parcel.writeString(str);
      parcel.writeString(dnsWebsite.mac);
      parcel.writeInt(dnsWebsite.categoryId);
   }

   public static DnsWebsite read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      SecurityPolicy.SecurityOption profile;
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // A known key that is still reserved signals an incomplete instance, so reading stops
         // with an exception.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DnsWebsite) parcelIdentityMap.get(i);
         }
      } else {
         // The instance is registered before its fields are read and under the parcel key
         // afterwards, so later repeats of that key return it.
         int j = parcelIdentityMap.reserve();
         DnsWebsite dnsWebsite = new DnsWebsite();
         parcelIdentityMap.put(j, dnsWebsite);
         dnsWebsite.reportedAt = parcel1.readString();
         dnsWebsite.date = (Date) parcel1.readSerializable();
         dnsWebsite.topLevelDnsAddress = parcel1.readString();
         String readString = parcel1.readString();
         if (readString == null) {
            profile = null;
         } else {
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no
            // SecurityOption constant.
            profile = Enum.valueOf(SecurityPolicy.SecurityOption.class, readString);
         }
         dnsWebsite.profile = profile;
         dnsWebsite.mac = parcel1.readString();
         dnsWebsite.categoryId = parcel1.readInt();
         parcelIdentityMap.put(i, dnsWebsite);
         return dnsWebsite;
      }
   }

   public DnsWebsite getParcel() {
      return this.dnsWebsite$$0;
   }
}
