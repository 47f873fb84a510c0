/*
 * Writes a NetworkStatus to an Android Parcel and reads it back with Parceler's wrapper pattern.
 * The static write emits an identity number and then four strings and one long in a fixed order,
 * and read consumes them in that order. These five values are all of the class's instance fields.
 * An IdentityCollection shared across calls turns a repeat of the same object into a number-only
 * back-reference.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("ALL")
public class NetworkStatus$$Parcelable
    implements Parcelable,
    ParcelWrapper<com.zenlafen.plume.network.model.NetworkStatus>
{

    /**
     * The status being wrapped, returned unchanged by getParcel.
     */
    public com.zenlafen.plume.network.model.NetworkStatus networkStatus$$0;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.zenlafen.plume.network.model.NetworkStatus$$Parcelable> CREATOR
        = new Parcelable.Creator<com.zenlafen.plume.network.model.NetworkStatus$$Parcelable>() {

        @Override
        public com.zenlafen.plume.network.model.NetworkStatus$$Parcelable createFromParcel(
            Parcel parcel$$0
        ) {
            // Each parcel read gets its own IdentityCollection.
            return new com.zenlafen.plume.network.model.NetworkStatus$$Parcelable(
                com.zenlafen.plume.network.model.NetworkStatus$$Parcelable
                    .read(parcel$$0, new IdentityCollection())
            );
        }

        @Override
        public com.zenlafen.plume.network.model.NetworkStatus$$Parcelable[] newArray(int size$$0) {
            return new com.zenlafen.plume.network.model.NetworkStatus$$Parcelable[size$$0];
        }

    };

    public NetworkStatus$$Parcelable(com.zenlafen.plume.network.model.NetworkStatus networkStatus$$2
    ) {
        networkStatus$$0 = networkStatus$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(networkStatus$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.zenlafen.plume.network.model.NetworkStatus read(
        Parcel parcel$$1,
        IdentityCollection identity$$0
    ) {
        com.zenlafen.plume.network.model.NetworkStatus networkStatus$$1;
        final int id = parcel$$1.readInt();
        // For a known number, the instance already built is returned. If that number is still
        // reserved mid-construction, reading aborts with ParcelerRuntimeException.
        if (identity$$0.containsKey(id)) {
            if (identity$$0.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            networkStatus$$1 = (com.zenlafen.plume.network.model.NetworkStatus)identity$$0
                .get(id);
            return networkStatus$$1;
        }
        // Registered before any field is read, so the collection holds the object during its own
        // construction.
        final int id$$1 = identity$$0.reserve();
        networkStatus$$1 = new com.zenlafen.plume.network.model.NetworkStatus();
        identity$$0.put(id$$1, networkStatus$$1);
    networkStatus$$1.reason = parcel$$1.readString();
        networkStatus$$1.statusChangedAt = parcel$$1.readString();
        networkStatus$$1.status = parcel$$1.readString();
        // The duration is the only numeric field and uses readLong, matching writeLong on the
        // write side; reading it as an int would shift the last string.
        networkStatus$$1.durationOfPreviousStatus = parcel$$1.readLong();
        networkStatus$$1.updatedAt = parcel$$1.readString();
        identity$$0.put(id, networkStatus$$1);
        return networkStatus$$1;
    }

    public static void write(
        com.zenlafen.plume.network.model.NetworkStatus networkStatus$$3,
        Parcel parcel$$2,
        int parcelableFlags$$0,
        IdentityCollection identity$$1
    ) {
        // -1 from getKey means this status is new to the parcel; one already written is sent as
        // its number alone.
        int id$$1$$ = identity$$1.getKey(networkStatus$$3);
        if (id$$1$$ != -1) {
            parcel$$2.writeInt(id$$1$$);
        } else {
            // New statuses get a number from put, then reason, statusChangedAt, status,
            // durationOfPreviousStatus and updatedAt, the order read relies on. writeString
            // accepts null, and readString returns it.
            id$$1$$ = identity$$1.put(networkStatus$$3);
            parcel$$2.writeInt(id$$1$$);
            String string;
            String reason$$1$$;
        reason$$1$$ = networkStatus$$3.reason;
            string = reason$$1$$;
            parcel$$2.writeString(string);
            String string$$0;
            String statusChangedAt$$0$$;
        statusChangedAt$$0$$ = networkStatus$$3.statusChangedAt;
            string$$0 = statusChangedAt$$0$$;
            parcel$$2.writeString(string$$0);
            String string$$1;
            String status$$0$$;
        status$$0$$ = networkStatus$$3.status;
            string$$1 = status$$0$$;
            parcel$$2.writeString(string$$1);
            long j$$0$$;
        j$$0$$ = networkStatus$$3.durationOfPreviousStatus;
            parcel$$2.writeLong(j$$0$$);
            String string$$2;
            String updatedAt$$0$$;
        updatedAt$$0$$ = networkStatus$$3.updatedAt;
            string$$2 = updatedAt$$0$$;
            parcel$$2.writeString(string$$2);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.NetworkStatus getParcel() {
        return networkStatus$$0;
    }

}
