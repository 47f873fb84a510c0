/*
 * Converts a UserDevice to and from an Android Parcel using Parceler's identity scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read. Those pass the same collection down to the AccessZone, Bandwidth, Health, Alert,
 * Freeze, LeafToRoot and Quarantine converters. Every object is preceded by an integer identity,
 * so an instance reached twice in one parcel is written once and afterwards referenced by its key.
 * read must consume the fields in exactly the order write emits them.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserDevice$$Parcelable
    implements Parcelable, ParcelWrapper<UserDevice>
{

  /**
   * The wrapped instance; getParcel returns it as is and writeToParcel serializes it.
   */
  public UserDevice userDevice$$0;

  /**
   * Each parcel is read with its own identity map, so keys from another parcel never resolve here.
   */
  public static final Parcelable.Creator<UserDevice$$Parcelable> CREATOR = new Parcelable.Creator<UserDevice$$Parcelable>() {

    @Override
    public UserDevice$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserDevice$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public UserDevice$$Parcelable[] newArray(int size) {
      return new UserDevice$$Parcelable[size];
    }

  };

  public UserDevice$$Parcelable(UserDevice userDevice$$2) {
    userDevice$$0 = userDevice$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(userDevice$$0, parcel$$0, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    // No file descriptors or other special objects are written, so the content bitmask is zero.
    return 0;
  }

  public static void write(UserDevice userDevice$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an instance not yet written to this parcel. Otherwise only the existing
    // key is emitted and all fields are skipped, which keeps shared or looping references from
    // being written again.
    int identity$$1 = identityMap$$0.getKey(userDevice$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      // put registers the instance and returns a new key, written ahead of the fields so read can
      // register the rebuilt object under it.
      parcel$$1.writeInt(identityMap$$0.put(userDevice$$1));
      AccessZone$$Parcelable.write(userDevice$$1.accessZone, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(userDevice$$1.hostName);
      parcel$$1.writeString(userDevice$$1.freqBand);
      com.zenlafen.plume.network.modelDup.Bandwidth$$Parcelable.write(userDevice$$1.bandwidth, parcel$$1, flags, identityMap$$0);
      // Enums travel as their constant name, with null written as a null string; read restores
      // them with valueOf, so a name the reading side does not know makes it throw
      // IllegalArgumentException.
      parcel$$1.writeString(userDevice$$1.connectionState == null ? null : userDevice$$1.connectionState.name());
      parcel$$1.writeParcelable(userDevice$$1.kind, flags);
      parcel$$1.writeString(userDevice$$1.ip);
      parcel$$1.writeSerializable(userDevice$$1.connectionStateChangeAt);
      parcel$$1.writeString(userDevice$$1.icon);
      parcel$$1.writeInt(userDevice$$1.channel);
      Health$$Parcelable.write(userDevice$$1.health, parcel$$1, flags, identityMap$$0);
      // A nullable Integer is sent as a flag and then the value: null writes only -1, while 42
      // writes 1 followed by 42.
      if (userDevice$$1.keyId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(userDevice$$1.keyId.intValue());
      }
      parcel$$1.writeString(userDevice$$1.medium == null ? null : userDevice$$1.medium.name());
      parcel$$1.writeString(userDevice$$1.accessZoneType == null ? null : userDevice$$1.accessZoneType.name());
      parcel$$1.writeString(userDevice$$1.mac);
      // Lists carry their size first, or -1 for null, so read can tell null from empty: an empty
      // list writes 0 and comes back as an empty ArrayList.
      if (userDevice$$1.alerts == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(userDevice$$1.alerts.size());
        for (Alert alert$$1 : userDevice$$1.alerts) {
          Alert$$Parcelable.write(alert$$1, parcel$$1, flags, identityMap$$0);
        }
      }
      Freeze$$Parcelable.write(userDevice$$1.freeze, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(userDevice$$1.nickname);
      parcel$$1.writeString(userDevice$$1.name);
      if (userDevice$$1.leafToRoot == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(userDevice$$1.leafToRoot.size());
        for (LeafToRoot leafToRoot$$1 : userDevice$$1.leafToRoot) {
          LeafToRoot$$Parcelable.write(leafToRoot$$1, parcel$$1, flags, identityMap$$0);
        }
      }
      parcel$$1.writeString(userDevice$$1.personId);
      Quarantine$$Parcelable.write(userDevice$$1.quarantine, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public UserDevice getParcel() {
    return userDevice$$0;
  }

  /**
   * Returns the object already built for the identity that heads this record, or builds it; a key
   * still marked reserved throws ParcelerRuntimeException instead of yielding a half-built object.
   */
  public static UserDevice read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$2)) {
      if (identityMap$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserDevice) identityMap$$1.get(identity$$2);
    }
    // A slot is reserved and filled with the empty instance before any nested field is read; the
    // instance is stored again under the parcel's identity at the end, once every field is set.
    int tempIdentity$$0 = identityMap$$1.reserve();
    UserDevice userDevice$$3 = new UserDevice();
    identityMap$$1.put(tempIdentity$$0, userDevice$$3);
    userDevice$$3.accessZone = AccessZone$$Parcelable.read(parcel$$3, identityMap$$1);
    userDevice$$3.hostName = parcel$$3.readString();
    userDevice$$3.freqBand = parcel$$3.readString();
    userDevice$$3.bandwidth = com.zenlafen.plume.network.modelDup.Bandwidth$$Parcelable.read(parcel$$3, identityMap$$1);
    String tmpConnectionState$$0 = parcel$$3.readString();
    userDevice$$3.connectionState = (tmpConnectionState$$0 == null ? null : SummaryResponse.ConnectionState.valueOf(tmpConnectionState$$0));
    // kind is read with this class's class loader, which must be able to load the concrete
    // Parcelable class that was written.
    userDevice$$3.kind = parcel$$3.readParcelable(UserDevice$$Parcelable.class.getClassLoader());
    userDevice$$3.ip = parcel$$3.readString();
    userDevice$$3.connectionStateChangeAt = (Date) parcel$$3.readSerializable();
    userDevice$$3.icon = parcel$$3.readString();
    userDevice$$3.channel = parcel$$3.readInt();
    userDevice$$3.health = Health$$Parcelable.read(parcel$$3, identityMap$$1);
    // Only the sign of the flag matters: a negative value means null, and any other value is
    // followed by the integer itself.
    if (parcel$$3.readInt() < 0) {
      userDevice$$3.keyId = null;
    } else {
      userDevice$$3.keyId = Integer.valueOf(parcel$$3.readInt());
    }
    String tmpMedium$$0 = parcel$$3.readString();
    userDevice$$3.medium = (tmpMedium$$0 == null ? null : UserDevice.Medium.valueOf(tmpMedium$$0));
    String tmpAccessZoneType$$0 = parcel$$3.readString();
    userDevice$$3.accessZoneType = (tmpAccessZoneType$$0 == null ? null : AccessZone.Type.valueOf(tmpAccessZoneType$$0));
    userDevice$$3.mac = parcel$$3.readString();
    // A negative count restores null; otherwise exactly that many Alert records are read in
    // sequence.
    int count$$4 = parcel$$3.readInt();
    ArrayList<Alert> list$$1;
    if (count$$4 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<>(count$$4);
      for (int i$$4 = 0; i$$4 < count$$4; i$$4++) {
        list$$1.add(Alert$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    userDevice$$3.alerts = list$$1;
    userDevice$$3.freeze = Freeze$$Parcelable.read(parcel$$3, identityMap$$1);
    userDevice$$3.nickname = parcel$$3.readString();
    userDevice$$3.name = parcel$$3.readString();
    int count$$5 = parcel$$3.readInt();
    ArrayList<LeafToRoot> list$$2;
    if (count$$5 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<>(count$$5);
      for (int i$$5 = 0; i$$5 < count$$5; i$$5++) {
        list$$2.add(LeafToRoot$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    userDevice$$3.leafToRoot = list$$2;
    userDevice$$3.personId = parcel$$3.readString();
    userDevice$$3.quarantine = Quarantine$$Parcelable.read(parcel$$3, identityMap$$1);
    identityMap$$1.put(identity$$2, userDevice$$3);
    return userDevice$$3;
  }

}
