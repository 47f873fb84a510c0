/*
 * Writes an EdgeMetaData into an Android Parcel and reads it back, tracking repeated objects with
 * an IdentityCollection. The nullable Integer fields are each encoded as a presence int followed
 * by the value when present. Because of that, one field can take one or two ints, and read must
 * decode freqBand, channelWidth and channel in exactly the order write emits them.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EdgeMetaData$$Parcelable implements Parcelable, ParcelWrapper<EdgeMetaData> {
   public EdgeMetaData edgeMetaData$$0;
   public static final Creator<EdgeMetaData$$Parcelable> CREATOR = new Creator<EdgeMetaData$$Parcelable>() {
      public EdgeMetaData$$Parcelable createFromParcel(Parcel parcel) {
         return new EdgeMetaData$$Parcelable(EdgeMetaData$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public EdgeMetaData$$Parcelable[] newArray(int size) {
         return new EdgeMetaData$$Parcelable[size];
      }
   };

   public EdgeMetaData$$Parcelable(EdgeMetaData edgeMetaData) {
      this.edgeMetaData$$0 = edgeMetaData;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.edgeMetaData$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means the metadata was already written in this pass, so only its key is
    * emitted.
    */
   public static void write(EdgeMetaData edgeMetaData, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(edgeMetaData);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(edgeMetaData));
      parcel.writeString(edgeMetaData.freqBand);
      // Example: channelWidth 40 writes 1 then 40, and a null channelWidth writes only -1. channel
      // follows the same scheme.
      if (edgeMetaData.channelWidth == null) {
         parcel.writeInt(-1);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(edgeMetaData.channelWidth);
      }
      if (edgeMetaData.channel == null) {
         parcel.writeInt(-1);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(edgeMetaData.channel);
      }
   }

   public static EdgeMetaData read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // Hitting a known key that is still reserved stops reading instead of returning an
         // unfinished object.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (EdgeMetaData) parcelIdentityMap.get(i);
         }
      } else {
         // The instance is stored under a reserved slot first and under the parcel key after its
         // fields are read.
         int j = parcelIdentityMap.reserve();
         EdgeMetaData edgeMetaData = new EdgeMetaData();
         parcelIdentityMap.put(j, edgeMetaData);
         edgeMetaData.freqBand = parcel1.readString();
         Integer channelWidth;
         // A negative marker means no value int follows. Otherwise the next int is the value, so a
         // marker of 1 followed by 40 gives 40.
         if (parcel1.readInt() < 0) {
            channelWidth = null;
         } else {
            channelWidth = parcel1.readInt();
         }
         edgeMetaData.channelWidth = channelWidth;
         Integer channel;
         if (parcel1.readInt() < 0) {
            channel = null;
         } else {
            channel = parcel1.readInt();
         }
         edgeMetaData.channel = channel;
         parcelIdentityMap.put(i, edgeMetaData);
         return edgeMetaData;
      }
   }

   public EdgeMetaData getParcel() {
      return this.edgeMetaData$$0;
   }
}
