/*
 * Writes an Edge and its EdgeMetaData into an Android Parcel and reads them back. The instance's
 * writeToParcel and CREATOR each open a fresh IdentityCollection that the static write and read
 * share with EdgeMetaData$$Parcelable, so metadata shared by two edges is written once and
 * restored as one object. The order is key, wifi, metadata, source, target, direction, and read
 * must match it exactly.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Edge$$Parcelable implements Parcelable, ParcelWrapper<Edge> {
   public Edge edge$$0;
   public static final Creator<Edge$$Parcelable> CREATOR = new Creator<Edge$$Parcelable>() {
      public Edge$$Parcelable createFromParcel(Parcel parcel) {
         return new Edge$$Parcelable(Edge$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public Edge$$Parcelable[] newArray(int size) {
         return new Edge$$Parcelable[size];
      }
   };

   public Edge$$Parcelable(Edge edge) {
      this.edge$$0 = edge;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.edge$$0, parcel, flags, new IdentityCollection());
   }

   /**
    * A key other than -1 means this edge was already written in this pass, so only the key is
    * emitted.
    */
   public static void write(Edge edge, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
      int key = parcelIdentityMap.getKey(edge);
      if (key != -1) {
         parcel.writeInt(key);
         return;
      }
      parcel.writeInt(parcelIdentityMap.put(edge));
      parcel.writeString(edge.wifi);
      // The nested metadata goes between wifi and source, so read must call
      // EdgeMetaData$$Parcelable.read at the same point.
      EdgeMetaData$$Parcelable.write(edge.metadata, parcel, i, parcelIdentityMap);
      parcel.writeString(edge.source);
      parcel.writeString(edge.target);
      parcel.writeString(edge.direction);
   }

   public static Edge read(Parcel parcel1, IdentityCollection parcelIdentityMap) {
      int i = parcel1.readInt();
      if (parcelIdentityMap.containsKey(i)) {
         // A known key that is still reserved means the edge is unfinished, so reading stops with
         // an exception.
         if (parcelIdentityMap.isReserved(i)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            return (Edge) parcelIdentityMap.get(i);
         }
      } else {
         // The instance is registered before its fields are read and again under the parcel key at
         // the end, so later repeats return it.
         int j = parcelIdentityMap.reserve();
         Edge edge = new Edge();
         parcelIdentityMap.put(j, edge);
         edge.wifi = parcel1.readString();
         edge.metadata = EdgeMetaData$$Parcelable.read(parcel1, parcelIdentityMap);
         edge.source = parcel1.readString();
         edge.target = parcel1.readString();
         edge.direction = parcel1.readString();
         parcelIdentityMap.put(i, edge);
         return edge;
      }
   }

   public Edge getParcel() {
      return this.edge$$0;
   }
}
