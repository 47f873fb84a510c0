/*
 * Copies a Node into an Android Parcel and rebuilds it from one, by way of the Parceler
 * IdentityCollection. The static write and read methods walk the fields in the same fixed order,
 * and each one passes a single identity map down to the nested LeafToRoot, UserDevice, Health and
 * Alert codecs. Because of that shared map, an object that shows up more than once is written in
 * full only once and then referred to by its integer key. The Creator and writeToParcel each begin
 * with a fresh map, so the sharing applies only within one parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Node$$Parcelable
  implements Parcelable, ParcelWrapper<Node>
{
  /**
   * Android uses this Creator to unparcel the wrapper; it reads the Node with a new, empty
   * identity map.
   */
  public static final Creator<Node$$Parcelable> CREATOR = new Creator<Node$$Parcelable>()
  {
    @Override
    public Node$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Node$$Parcelable(Node$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Node$$Parcelable[] newArray(int size)
    {
      return new Node$$Parcelable[size];
    }
  };
  /**
   * The wrapped Node; it may be null, but write then fails because it reads fields of the Node
   * without a null check.
   */
  public Node node$$0;

  public Node$$Parcelable(Node node)
  {
    this.node$$0 = node;
  }

  /**
   * Every read below must match the order and encoding used by write exactly; adding, removing or
   * reordering a field on one side only will misalign every later value in the parcel.
   */
  public static Node read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    // A known identity means this Node was already written earlier in the same parcel, so the
    // existing instance is returned and shared. A key that is still only reserved means the Node
    // is being rebuilt further up the call chain, and the read aborts.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Node) identityMap.get(identity);
    }
    // The empty Node is registered before its fields are read, so nested objects in the parcel
    // that point back to it resolve to this instance instead of being read again.
    int reservation = identityMap.reserve();
    Node node = new Node();
    identityMap.put(reservation, node);
    node.radioMac50L = parcel.readString();
    node.connectionStateChangeAt = ((Date) parcel.readSerializable());
    node.channel = parcel.readString();
    node.radioMac24 = parcel.readString();
    node.mac = parcel.readString();
    node.wanIp = parcel.readString();
    node.connectedDeviceCount = parcel.readDouble();
    node.platformVersion = parcel.readString();
    node.nickname = parcel.readString();
    // Nullable Integers are sent as a flag followed by an optional value: -1 alone means null, and
    // 1 then 6 means channel 6.
    int channel2gFlag = parcel.readInt();
    Integer channel2g = null;
    if (channel2gFlag >= 0) {
      channel2g = Integer.valueOf(parcel.readInt());
    }
    node.channel2g = channel2g;
    // A list is sent as its size followed by that many elements, and -1 means null; so 0 gives an
    // empty list, not null.
    int leafToRootSize = parcel.readInt();
    ArrayList<LeafToRoot> leafToRoot = null;
    if (leafToRootSize >= 0)
    {
      leafToRoot = new ArrayList<>(leafToRootSize);
      for (int index = 0; index < leafToRootSize; index++) {
        leafToRoot.add(LeafToRoot$$Parcelable.read(parcel, identityMap));
      }
    }
    node.leafToRoot = leafToRoot;
    node.model = parcel.readString();
    node.id = parcel.readString();
    node.firmwareVersion = parcel.readString();
    node.defaultName = parcel.readString();
    node.claimedAt = ((Date) parcel.readSerializable());
    int devicesSize = parcel.readInt();
    ArrayList<UserDevice> devices = null;
    if (devicesSize >= 0)
    {
      devices = new ArrayList<>(devicesSize);
      for (int index = 0; index < devicesSize; index++) {
        devices.add(UserDevice$$Parcelable.read(parcel, identityMap));
      }
    }
    node.devices = devices;
    node.ethernet1Mac = parcel.readString();
    // Enums are sent by name, and a null string means a null field; Enum.valueOf throws if the
    // name is not a constant of the receiving build.
    String connectionStateName = parcel.readString();
    SummaryResponse.ConnectionState connectionState = null;
    if (connectionStateName != null) {
      connectionState = Enum.valueOf(SummaryResponse.ConnectionState.class, connectionStateName);
    }
    node.connectionState = connectionState;
    node.ip = parcel.readString();
    node.health = Health$$Parcelable.read(parcel, identityMap);
    String backhaulTypeName = parcel.readString();
    Node.BackhaulType backhaulType = null;
    if (backhaulTypeName != null) {
      backhaulType = Enum.valueOf(Node.BackhaulType.class, backhaulTypeName);
    }
    node.backhaulType = backhaulType;
    int alertsSize = parcel.readInt();
    ArrayList<Alert> alerts = null;
    if (alertsSize >= 0)
    {
      alerts = new ArrayList<>(alertsSize);
      for (int index = 0; index < alertsSize; index++) {
        alerts.add(Alert$$Parcelable.read(parcel, identityMap));
      }
    }
    node.alerts = alerts;
    int channel5gFlag = parcel.readInt();
    Integer channel5g = null;
    if (channel5gFlag >= 0) {
      channel5g = Integer.valueOf(parcel.readInt());
    }
    node.channel5g = channel5g;
    node.radioMac50 = parcel.readString();
    node.radioMac50U = parcel.readString();
    // Registers the finished Node under the identity that was read from the parcel.
    identityMap.put(identity, node);
    return node;
  }

  /**
   * The caller supplies the identity map, which must be the one used for the rest of the same
   * parcel so that repeated objects are shared.
   */
  public static void write(Node node, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey returns -1 for an object not yet in the map; otherwise only the key is written and
    // read later resolves it to the same instance.
    int identity = identityMap.getKey(node);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // put assigns the new key, and the key is written before the fields, which is the first value
    // read expects.
    parcel.writeInt(identityMap.put(node));
    parcel.writeString(node.radioMac50L);
    parcel.writeSerializable(node.connectionStateChangeAt);
    parcel.writeString(node.channel);
    parcel.writeString(node.radioMac24);
    parcel.writeString(node.mac);
    parcel.writeString(node.wanIp);
    parcel.writeDouble(node.connectedDeviceCount);
    parcel.writeString(node.platformVersion);
    parcel.writeString(node.nickname);
    // Writes -1 for null; otherwise writes 1 and then the value, matching the flag check in read.
    if (node.channel2g == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(1);
      parcel.writeInt(node.channel2g.intValue());
    }
    ArrayList<LeafToRoot> leafToRoot = node.leafToRoot;
    // The size is written ahead of the elements so read knows how many nested records to consume.
    if (leafToRoot == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(leafToRoot.size());
      for (LeafToRoot root : node.leafToRoot) {
        LeafToRoot$$Parcelable.write(root, parcel, flags, identityMap);
      }
    }
    parcel.writeString(node.model);
    parcel.writeString(node.id);
    parcel.writeString(node.firmwareVersion);
    parcel.writeString(node.defaultName);
    parcel.writeSerializable(node.claimedAt);
    List<UserDevice> devices = node.devices;
    if (devices == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(devices.size());
      for (UserDevice device : node.devices) {
        UserDevice$$Parcelable.write(device, parcel, flags, identityMap);
      }
    }
    parcel.writeString(node.ethernet1Mac);
    SummaryResponse.ConnectionState connectionState = node.connectionState;
    parcel.writeString(connectionState == null ? null : connectionState.name());
    parcel.writeString(node.ip);
    Health$$Parcelable.write(node.health, parcel, flags, identityMap);
    Node.BackhaulType backhaulType = node.backhaulType;
    parcel.writeString(backhaulType != null ? backhaulType.name() : null);
    ArrayList<Alert> alerts = node.alerts;
    if (alerts == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(alerts.size());
      for (Alert alert : node.alerts) {
        Alert$$Parcelable.write(alert, parcel, flags, identityMap);
      }
    }
    if (node.channel5g == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(1);
      parcel.writeInt(node.channel5g.intValue());
    }
    parcel.writeString(node.radioMac50);
    parcel.writeString(node.radioMac50U);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Node getParcel()
  {
    return this.node$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A fresh identity map per top-level write means sharing happens only within this one parcel.
    write(this.node$$0, parcel, flags, new IdentityCollection());
  }
}
