/*
 * Wraps a BlockedRequestsContract.BlockedRequest so it can travel in an Android Parcel, using
 * Parceler's IdentityCollection to write each object once and refer to repeats by an integer key.
 * writeToParcel starts a fresh IdentityCollection and calls the static write, which emits the
 * identity key and then, on a first sighting, every field in a fixed order. CREATOR and read
 * consume that same order to rebuild the object. The nested DnsWebsite and UserDevice values go
 * through their own wrappers with the same IdentityCollection, so shared references stay shared
 * across the whole graph.
 */
package com.zenlafen.plume.presentation.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.DnsWebsite$$Parcelable;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice$$Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BlockedRequestsContract$BlockedRequest$$Parcelable implements Parcelable, ParcelWrapper<BlockedRequestsContract.BlockedRequest> {
    /**
     * The wrapped request, set by the constructor (including when CREATOR rebuilds one) and handed
     * back unchanged by getParcel.
     */
    public BlockedRequestsContract.BlockedRequest blockedRequest$$0;

    /**
     * Android calls this to rebuild the wrapper from a parcel; each call gets its own
     * IdentityCollection, so keys from one read never carry into another.
     */
    public static final Creator<BlockedRequestsContract$BlockedRequest$$Parcelable> CREATOR = new Creator<BlockedRequestsContract$BlockedRequest$$Parcelable>() {
        @Override
        public BlockedRequestsContract$BlockedRequest$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new BlockedRequestsContract$BlockedRequest$$Parcelable(BlockedRequestsContract$BlockedRequest$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public BlockedRequestsContract$BlockedRequest$$Parcelable[] newArray(int size) {
            return new BlockedRequestsContract$BlockedRequest$$Parcelable[size];
        }
    };

    public BlockedRequestsContract$BlockedRequest$$Parcelable(BlockedRequestsContract.BlockedRequest blockedRequest$$2) {
        blockedRequest$$0 = blockedRequest$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write restarts key numbering for each parcel,
        // matching the fresh collection that CREATOR uses when reading.
        write(blockedRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BlockedRequestsContract.BlockedRequest blockedRequest$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written; any other value means this exact instance
        // was already emitted in this parcel, so only its key goes out as a back-reference.
        int identity$$0 = identityMap$$0.getKey(blockedRequest$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // put assigns the next key and records the instance before any field is written, so a
            // nested object pointing back to this request writes only the key instead of
            // recursing.
            parcel$$3.writeInt(identityMap$$0.put(blockedRequest$$1));
            // The Date goes through Java serialization; read casts it back to Date.
            parcel$$3.writeSerializable(blockedRequest$$1.timeStamp);
            DnsWebsite$$Parcelable.write(blockedRequest$$1.dnsWebsite, parcel$$3, flags$$0, identityMap$$0);
            parcel$$3.writeString(blockedRequest$$1.locationId);
            // The enum is stored by constant name, with null written as a null string, so read can
            // map it back with Enum.valueOf.
            SecurityPolicy.BlockType blockType = blockedRequest$$1.blockType;
            parcel$$3.writeString(blockType == null ? null : blockType.name());
            parcel$$3.writeString(blockedRequest$$1.siteName);
            parcel$$3.writeString(blockedRequest$$1.personId);
            UserDevice$$Parcelable.write(blockedRequest$$1.userDevice, parcel$$3, flags$$0, identityMap$$0);
            parcel$$3.writeInt(blockedRequest$$1.id);
            parcel$$3.writeString(blockedRequest$$1.deviceId);
        }
    }

    public static BlockedRequestsContract.BlockedRequest read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        // The leading int is either a key already seen earlier in this parcel or a new key
        // followed by the field data.
        int identity$$1 = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key marks an object still being built; reaching it again means a cycle
            // that cannot be resolved, so reading stops with an exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BlockedRequestsContract.BlockedRequest) identityMap$$1.get(identity$$1);
        }
        // The empty instance is registered under a reserved key before its fields are filled; the
        // final put under the parcel's own key, after every field is read, is what lets later
        // back-references to that key return this object.
        int key$$0 = identityMap$$1.reserve();
        BlockedRequestsContract.BlockedRequest blockedRequest$$3 = new BlockedRequestsContract.BlockedRequest();
        identityMap$$1.put(key$$0, blockedRequest$$3);
        // Each read mirrors the write order one for one; adding or reordering a field on only one
        // side shifts every value after it.
        blockedRequest$$3.timeStamp = (Date) parcel$$5.readSerializable();
        blockedRequest$$3.dnsWebsite = DnsWebsite$$Parcelable.read(parcel$$5, identityMap$$1);
        blockedRequest$$3.locationId = parcel$$5.readString();
        String enumName$$0$$inlined = parcel$$5.readString();
        // A null name restores null; any other name must match a BlockType constant exactly, or
        // valueOf throws IllegalArgumentException.
        blockedRequest$$3.blockType = enumName$$0$$inlined == null ? null : Enum.valueOf(SecurityPolicy.BlockType.class, enumName$$0$$inlined);
        blockedRequest$$3.siteName = parcel$$5.readString();
        blockedRequest$$3.personId = parcel$$5.readString();
        blockedRequest$$3.userDevice = UserDevice$$Parcelable.read(parcel$$5, identityMap$$1);
        blockedRequest$$3.id = parcel$$5.readInt();
        blockedRequest$$3.deviceId = parcel$$5.readString();
        identityMap$$1.put(identity$$1, blockedRequest$$3);
        return blockedRequest$$3;
    }

    @Override
    public BlockedRequestsContract.BlockedRequest getParcel() {
        return blockedRequest$$0;
    }
}
