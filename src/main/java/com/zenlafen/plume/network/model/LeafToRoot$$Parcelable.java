/*
 * Writes a LeafToRoot to an Android Parcel and reads it back through Parceler's wrapper pattern.
 * The object is flat: four strings and an int go in a fixed order, and the static write and read
 * must agree on that order. An IdentityCollection passed between calls lets a LeafToRoot already
 * written in the same parcel be sent as a number only and returned as the same instance on read.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("ALL")
public class LeafToRoot$$Parcelable
    implements Parcelable,
    ParcelWrapper<com.zenlafen.plume.network.model.LeafToRoot>
{

    /**
     * Instance handed to writeToParcel and returned by getParcel.
     */
    public com.zenlafen.plume.network.model.LeafToRoot leafToRoot$$0;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.zenlafen.plume.network.model.LeafToRoot$$Parcelable> CREATOR
        = new Parcelable.Creator<com.zenlafen.plume.network.model.LeafToRoot$$Parcelable>() {

        @Override
        public com.zenlafen.plume.network.model.LeafToRoot$$Parcelable createFromParcel(
            Parcel parcel$$0
        ) {
            // Each top-level read starts its own IdentityCollection, so numbers never carry over
            // between parcels.
            return new com.zenlafen.plume.network.model.LeafToRoot$$Parcelable(
                com.zenlafen.plume.network.model.LeafToRoot$$Parcelable
                    .read(parcel$$0, new IdentityCollection())
            );
        }

        @Override
        public com.zenlafen.plume.network.model.LeafToRoot$$Parcelable[] newArray(int size$$0) {
            return new com.zenlafen.plume.network.model.LeafToRoot$$Parcelable[size$$0];
        }

    };

    public LeafToRoot$$Parcelable(
        com.zenlafen.plume.network.model.LeafToRoot leafToRoot$$2
    ) {
        leafToRoot$$0 = leafToRoot$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(leafToRoot$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.zenlafen.plume.network.model.LeafToRoot read(
        Parcel parcel$$1,
        IdentityCollection identity$$0
    ) {
        com.zenlafen.plume.network.model.LeafToRoot leafToRoot$$1;
        final int id = parcel$$1.readInt();
        // A known number returns the earlier instance. A number that is only reserved means the
        // object is still under construction, and reading stops with an exception.
        if (identity$$0.containsKey(id)) {
            if (identity$$0.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            leafToRoot$$1 = (com.zenlafen.plume.network.model.LeafToRoot)identity$$0.get(id);
            return leafToRoot$$1;
        }
        // The empty object is registered before its fields are read, so the identity collection
        // already holds it.
        final int _id = identity$$0.reserve();
        leafToRoot$$1 = new com.zenlafen.plume.network.model.LeafToRoot();
        identity$$0.put(_id, leafToRoot$$1);
        String _field$$0;
        _field$$0 = parcel$$1.readString();
        leafToRoot$$1.nickname = _field$$0;
        int _field$$1;
        _field$$1 = parcel$$1.readInt();
        leafToRoot$$1.channel = _field$$1;
        String _field$$2;
        _field$$2 = parcel$$1.readString();
        // This is the object's own string id field, unrelated to the int identity number read at
        // the top.
        leafToRoot$$1.id = _field$$2;
        String _field$$3;
        _field$$3 = parcel$$1.readString();
        leafToRoot$$1.parentId = _field$$3;
        String _field$$4;
        _field$$4 = parcel$$1.readString();
        leafToRoot$$1.radio = _field$$4;
        identity$$0.put(id, leafToRoot$$1);
        return leafToRoot$$1;
    }

    public static void write(
        com.zenlafen.plume.network.model.LeafToRoot leafToRoot$$3,
        Parcel parcel$$2,
        int parcelableFlags$$0,
        IdentityCollection identity$$1
    ) {
        // -1 means this object has not yet been written in this parcel. Otherwise only the number
        // is written, and read resolves it to the earlier instance.
        int id$$0$$ = identity$$1.getKey(leafToRoot$$3);
        if (id$$0$$ != -1) {
            parcel$$2.writeInt(id$$0$$);
        } else {
            // Fields follow the new number as nickname, channel, id, parentId, radio, the exact
            // order read expects. writeString also carries null, which readString returns as null.
            id$$0$$ = identity$$1.put(leafToRoot$$3);
            parcel$$2.writeInt(id$$0$$);
            String string;
            String nickname$$0$$;
        nickname$$0$$ = leafToRoot$$3.nickname;
            string = nickname$$0$$;
            parcel$$2.writeString(string);
            int i$$0;
            i$$0 = leafToRoot$$3.channel;
            parcel$$2.writeInt(i$$0);
            String string$$0;
            String id$$1$$;
        id$$1$$ = leafToRoot$$3.id;
            string$$0 = id$$1$$;
            parcel$$2.writeString(string$$0);
            String string$$1;
            String parentId$$0$$;
        parentId$$0$$ = leafToRoot$$3.parentId;
            string$$1 = parentId$$0$$;
            parcel$$2.writeString(string$$1);
            String string$$2;
            String radio$$0$$;
        radio$$0$$ = leafToRoot$$3.radio;
            string$$2 = radio$$0$$;
            parcel$$2.writeString(string$$2);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.LeafToRoot getParcel() {
        return leafToRoot$$0;
    }

}
