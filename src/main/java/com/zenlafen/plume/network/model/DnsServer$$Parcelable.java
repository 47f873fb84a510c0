/*
 * Moves a DnsServer through an Android Parcel using an IdentityCollection, so a server object
 * written twice in one pass comes back as one instance. The layout is key, primaryDns,
 * secondaryDns, then the nullable enabled flag encoded as a presence int followed by the value.
 * read must follow exactly this order, because the Boolean takes either one or two ints depending
 * on its presence marker.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DnsServer$$Parcelable implements Parcelable, ParcelWrapper<DnsServer> {
   public DnsServer dnsServer$$0;
   public static final Creator<DnsServer$$Parcelable> CREATOR = new Creator<DnsServer$$Parcelable>() {
      public DnsServer$$Parcelable createFromParcel(Parcel parcel) {
         return new DnsServer$$Parcelable(DnsServer$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public DnsServer$$Parcelable[] newArray(int size) {
         return new DnsServer$$Parcelable[size];
      }
   };

   public DnsServer$$Parcelable(DnsServer dnsServer) {
      this.dnsServer$$0 = dnsServer;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.dnsServer$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means the object was already written in this pass, so only its key is
    * emitted.
    */
   public static void write(DnsServer dnsServer, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(dnsServer);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(dnsServer));
      parcel.writeString(dnsServer.primaryDns);
      parcel.writeString(dnsServer.secondaryDns);
      // Example: null writes just -1; true writes 1 then 1; false writes 1 then 0. The first int
      // records whether a value follows.
      if (dnsServer.enabled == null) {
         parcel.writeInt(-1);
      } else {
         parcel.writeInt(1);
         int i2;
         if (dnsServer.enabled) {
            i2 = 1;
         } else {
            i2 = 0;
         }
         parcel.writeInt(i2);
      }
   }

   public static DnsServer read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // A known key that is still reserved means an unfinished instance, so reading stops with
         // an exception.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (DnsServer) parcelIdentityMap.get(i);
         }
      } else {
         Boolean enabled;
         // The instance is registered before its fields are read and again under the parcel key at
         // the end, so repeated keys yield this object.
         int j = parcelIdentityMap.reserve();
         DnsServer dnsServer = new DnsServer();
         parcelIdentityMap.put(j, dnsServer);
         dnsServer.primaryDns = parcel1.readString();
         dnsServer.secondaryDns = parcel1.readString();
         // A negative marker means no value int follows, and enabled is left null. Any other
         // marker reads one more int.
         if (parcel1.readInt() < 0) {
            enabled = null;
         } else {
            Boolean value;
            // Only 1 maps to true; any other value, such as 0, becomes false.
            if (parcel1.readInt() == 1) {
               value = true;
            } else {
               value = false;
            }
            enabled = value;
         }
         dnsServer.enabled = enabled;
         parcelIdentityMap.put(i, dnsServer);
         return dnsServer;
      }
   }

   public DnsServer getParcel() {
      return this.dnsServer$$0;
   }
}
