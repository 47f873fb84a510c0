/*
 * Parceler wrapper that flattens an Alerts object into an Android Parcel and rebuilds it. write
 * emits an identity key, then the nodes list and the devices list, each as a length followed by
 * records from the Node and UserDevice wrappers; read consumes the same sequence in the same
 * order. The one IdentityCollection handed down to those wrappers means a Node or UserDevice
 * object that appears more than once in this parcel is written once and comes back as a single
 * shared instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Alerts$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Alerts> {

  public com.zenlafen.plume.network.model.Alerts alerts;

  public static final Parcelable.Creator<com.zenlafen.plume.network.model.Alerts$$Parcelable> CREATOR = new Parcelable.Creator<com.zenlafen.plume.network.model.Alerts$$Parcelable>() {
    @Override
    public com.zenlafen.plume.network.model.Alerts$$Parcelable createFromParcel(
        Parcel parcel) {
      return new com.zenlafen.plume.network.model.Alerts$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public com.zenlafen.plume.network.model.Alerts$$Parcelable[] newArray(int size) {
      return new com.zenlafen.plume.network.model.Alerts$$Parcelable[size];
    }
  };

  public Alerts$$Parcelable(com.zenlafen.plume.network.model.Alerts alerts$$2) {
    alerts = alerts$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts with a fresh IdentityCollection, so entries never carry over between parcels.
    write(alerts, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zenlafen.plume.network.model.Alerts alerts$$1, Parcel parcel$$1,
      int flags$$0, IdentityCollection identityMap$$1) {
    // Already written in this pass: only its key is written.
    int identity$$1 = identityMap$$1.getKey(alerts$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      parcel$$1.writeInt(identityMap$$1.put(alerts$$1));
      // -1 marks a null list, 0 an empty one. Example: two nodes and a null devices list write 2,
      // two Node records, then -1.
      if (alerts$$1.nodes == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(alerts$$1.nodes.size());
        for (com.zenlafen.plume.network.model.Node node$$1 : alerts$$1.nodes) {
          com.zenlafen.plume.network.model.Node$$Parcelable.write(node$$1, parcel$$1, flags$$0, identityMap$$1);
        }
      }
      if (alerts$$1.devices == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(alerts$$1.devices.size());
        for (com.zenlafen.plume.network.model.UserDevice userDevice$$1 : alerts$$1.devices) {
          // Passing the same map keeps a UserDevice listed twice as one key reference after its
          // first full record.
          com.zenlafen.plume.network.model.UserDevice$$Parcelable.write(userDevice$$1, parcel$$1, flags$$0, identityMap$$1);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zenlafen.plume.network.model.Alerts getParcel() {
    return alerts;
  }

  /**
   * Reads nodes before devices, as write wrote them; swapping the order on either side alone
   * misreads both lists.
   */
  public static com.zenlafen.plume.network.model.Alerts read(Parcel parcel$$3,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$3.readInt();
    // A known key returns the earlier instance; a key still only reserved means an unfinished
    // object and stops reading with ParcelerRuntimeException.
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zenlafen.plume.network.model.Alerts)identityMap$$3.get(identity$$3);
    }
    // An empty Alerts from the no-argument constructor is registered under a reserved key before
    // its lists are read.
    int key = identityMap$$3.reserve();
    com.zenlafen.plume.network.model.Alerts alerts$$3 = new com.zenlafen.plume.network.model.Alerts();
    identityMap$$3.put(key, alerts$$3);
    java.util.ArrayList<com.zenlafen.plume.network.model.Node> arrayList$$8;
    int int$$0 = parcel$$3.readInt();
    // A negative length leaves the list null.
    if (int$$0 < 0) {
      arrayList$$8 = null;
    } else {
      arrayList$$8 = new java.util.ArrayList<com.zenlafen.plume.network.model.Node>(int$$0);
      for (int i$$3 = 0; i$$3 < int$$0; i$$3++) {
        arrayList$$8.add(com.zenlafen.plume.network.model.Node$$Parcelable.read(parcel$$3, identityMap$$3));
      }
    }
    alerts$$3.nodes = arrayList$$8;
    java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice> arrayList$$9;
    int int$$1 = parcel$$3.readInt();
    if (int$$1 < 0) {
      arrayList$$9 = null;
    } else {
      arrayList$$9 = new java.util.ArrayList<com.zenlafen.plume.network.model.UserDevice>(int$$1);
      for (int i$$4 = 0; i$$4 < int$$1; i$$4++) {
        arrayList$$9.add(com.zenlafen.plume.network.model.UserDevice$$Parcelable.read(parcel$$3, identityMap$$3));
      }
    }
    alerts$$3.devices = arrayList$$9;
    // Maps the parcel's identity to the finished object for later repeats of that key.
    identityMap$$3.put(identity$$3, alerts$$3);
    return alerts$$3;
  }
}
