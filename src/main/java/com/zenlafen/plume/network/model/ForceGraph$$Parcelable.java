/*
 * Lets a ForceGraph travel through an Android Parcel as a wrapped Parcelable. writeToParcel and
 * CREATOR.createFromParcel each open a fresh Parceler IdentityCollection and delegate to the
 * static write and read methods. Those pass the same map on to the Vertice and Edge wrappers, so
 * shared objects are written once and restored as one instance. The stream order is fixed:
 * identity key, vertex count and vertices, edge count and edges, then primaryKey, and read must
 * mirror it exactly.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ForceGraph$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.ForceGraph>
{

  public com.zenlafen.plume.network.model.ForceGraph forceGraph$$0;

  public ForceGraph$$Parcelable(com.zenlafen.plume.network.model.ForceGraph forceGraph$$2)
  {
    forceGraph$$0 = forceGraph$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(forceGraph$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.ForceGraph forceGraph$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this graph has not been written in the current pass. Otherwise only its earlier key
    // goes out.
    int parcelabletype_info = identityMap.getKey(forceGraph$$2);
    if (parcelabletype_info != -1) {
      parcel.writeInt(parcelabletype_info);
    } else {
      // Once registered here, any later occurrence of this same graph in the stream is written as
      // just its key.
      parcel.writeInt(identityMap.put(forceGraph$$2));
          // Null writes -1 and an empty list writes 0. For example, 2 vertices give 2 then two
          // vertex records, followed by the edge count.
          if (forceGraph$$2.vertices == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(forceGraph$$2.vertices.size());
        for (com.zenlafen.plume.network.model.Vertice vertice : forceGraph$$2.vertices) {
          Vertice$$Parcelable.write(vertice, parcel, flags, identityMap);
        }
      }
          if (forceGraph$$2.edges == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(forceGraph$$2.edges.size());
        for (com.zenlafen.plume.network.model.Edge edge : forceGraph$$2.edges) {
          Edge$$Parcelable.write(edge, parcel, flags, identityMap);
        }
      }
      // primaryKey goes last, after both lists, and read takes it last.
      parcel.writeInt(forceGraph$$2.primaryKey);
    }
  }

  @Override
  public com.zenlafen.plume.network.model.ForceGraph getParcel() {
    return forceGraph$$0;
  }

  public static final Creator<ForceGraph$$Parcelable> CREATOR = new Creator<ForceGraph$$Parcelable>() {
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public ForceGraph$$Parcelable createFromParcel(Parcel parcel) {
      return new ForceGraph$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ForceGraph$$Parcelable[] newArray(int size) {
      return new ForceGraph$$Parcelable[size];
    }
  };

  public static com.zenlafen.plume.network.model.ForceGraph read(Parcel parcel, IdentityCollection identityMap) {
    int parcelabletype_info = parcel.readInt();
    if (identityMap.containsKey(parcelabletype_info)) {
      // A reserved but unfilled key is an object still being built further up this read. Parceler
      // stops with an exception rather than hand out an incomplete instance.
      if (identityMap.isReserved(parcelabletype_info)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.zenlafen.plume.network.model.ForceGraph) identityMap.get(parcelabletype_info);
      }
    } else {
      // A slot is reserved and filled before any field is read, so nested records that name this
      // graph's key resolve from the map.
      int id = identityMap.reserve();
      com.zenlafen.plume.network.model.ForceGraph forceGraph$$2 = new com.zenlafen.plume.network.model.ForceGraph();
      identityMap.put(id, forceGraph$$2);
        int count = parcel.readInt();
        java.util.ArrayList<com.zenlafen.plume.network.model.Vertice> list_info;
        // A negative count restores null, and zero gives an empty list.
        if (count < 0) {
          list_info = null;
        } else {
          list_info = new java.util.ArrayList<com.zenlafen.plume.network.model.Vertice>(count);
          for (int list_count = 0; list_count < count; list_count++) {
                          list_info.add(Vertice$$Parcelable.read(parcel, identityMap));
          }
        }
        forceGraph$$2.vertices = list_info;
        // The second count belongs to the edge list and must be read after all vertex records.
        int count_info = parcel.readInt();
        java.util.ArrayList<com.zenlafen.plume.network.model.Edge> list_info_info;
        if (count_info < 0) {
          list_info_info = null;
        } else {
          list_info_info = new java.util.ArrayList<com.zenlafen.plume.network.model.Edge>(count_info);
          for (int list_count = 0; list_count < count_info; list_count++) {
                          list_info_info.add(Edge$$Parcelable.read(parcel, identityMap));
          }
        }
        forceGraph$$2.edges = list_info_info;
        forceGraph$$2.primaryKey = parcel.readInt();
      // The graph is filed again under the key from the stream, which later key-only references
      // use.
      identityMap.put(parcelabletype_info, forceGraph$$2);
      return forceGraph$$2;
    }
  }

}
