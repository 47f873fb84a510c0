/*
 * Writes a NetworkConfiguration to an Android Parcel and reads it back with Parceler's wrapper
 * pattern. The object holds six Capability fields. write passes each in turn to
 * Capability$$Parcelable, and read calls it again in the same order. The same IdentityCollection
 * goes to every nested call, so numbers stay consistent across the whole parcel. CREATOR and
 * writeToParcel are the platform entry points, and each starts its own collection.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NetworkConfiguration$$Parcelable
    implements Parcelable,
    ParcelWrapper<com.zenlafen.plume.network.model.NetworkConfiguration>
{

    /**
     * The wrapped configuration, set by the constructor and returned by getParcel.
     */
    public com.zenlafen.plume.network.model.NetworkConfiguration networkConfiguration$$0;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable> CREATOR
        = new Parcelable.Creator<com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable>() {

        @Override
        public com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable createFromParcel(
            Parcel parcel$$0
        ) {
            // A fresh IdentityCollection per parcel keeps identity numbers local to one read.
            return new com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable(
                com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable
                    .read(parcel$$0, new IdentityCollection())
            );
        }

        @Override
        public com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable[] newArray(
            int size$$0
        ) {
            return new com.zenlafen.plume.network.model.NetworkConfiguration$$Parcelable[size$$0];
        }

    };

    public NetworkConfiguration$$Parcelable(
        com.zenlafen.plume.network.model.NetworkConfiguration networkConfiguration$$2
    ) {
        networkConfiguration$$0 = networkConfiguration$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(networkConfiguration$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    public static com.zenlafen.plume.network.model.NetworkConfiguration 
            read(Parcel parcel$$1,
                    IdentityCollection identity$$0) {
        com.zenlafen.plume.network.model.NetworkConfiguration networkConfiguration$$1;
        final int id = parcel$$1.readInt();
        // A number seen before is a back-reference, so the earlier instance is returned. If that
        // number is only reserved, the object is still being read further up the stack and an
        // exception is thrown.
        if (identity$$0.containsKey(id)) {
            if (identity$$0.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            networkConfiguration$$1 = (com.zenlafen.plume.network.model.NetworkConfiguration)identity$$0
                .get(id);
            return networkConfiguration$$1;
        }
        // The new instance is registered under a reserved number before its six fields are read,
        // so back-references inside them can resolve to it.
        final int id$$1 = identity$$0.reserve();
        networkConfiguration$$1 = new com.zenlafen.plume.network.model.NetworkConfiguration();
        identity$$0.put(id$$1, networkConfiguration$$1);
        // All six fields share one type, so the parcel carries no per-field marker and position
        // alone decides which field a Capability lands in. A change of order on only one side
        // would silently swap values rather than fail.
        com.zenlafen.plume.network.model.Capability networkMode$$0$$;
        networkMode$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.networkMode = networkMode$$0$$;
        com.zenlafen.plume.network.model.Capability portForward$$0$$;
        portForward$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.portForward = portForward$$0$$;
        com.zenlafen.plume.network.model.Capability upnp$$0$$;
        upnp$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.upnp = upnp$$0$$;
        com.zenlafen.plume.network.model.Capability dnsServers$$0$$;
        dnsServers$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.dnsServers = dnsServers$$0$$;
        com.zenlafen.plume.network.model.Capability dhcpReservations$$0$$;
        dhcpReservations$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.dhcpReservations = dhcpReservations$$0$$;
        com.zenlafen.plume.network.model.Capability dhcp$$0$$;
        dhcp$$0$$ = com.zenlafen.plume.network.model.Capability$$Parcelable
            .read(parcel$$1, identity$$0);
        networkConfiguration$$1.dhcp = dhcp$$0$$;
        // Stores the instance under the number from the parcel, the number that later
        // back-references in this parcel will carry.
        identity$$0.put(id, networkConfiguration$$1);
        return networkConfiguration$$1;
    }

    public static void write(
        com.zenlafen.plume.network.model.NetworkConfiguration networkConfiguration$$3,
        Parcel parcel$$2,
        int parcelableFlags$$0,
        IdentityCollection identity$$1
    ) {
        // -1 means this is the first time the object appears in this parcel. Example: if the same
        // configuration is met a second time, getKey returns its number, which is written alone
        // and read back as the first instance.
        int id$$1$$ = identity$$1.getKey(networkConfiguration$$3);
        if (id$$1$$ != -1) {
            parcel$$2.writeInt(id$$1$$);
        } else {
            // A first-seen configuration gets a new number from put, written before the six fields
            // in the order read expects.
            id$$1$$ = identity$$1.put(networkConfiguration$$3);
            parcel$$2.writeInt(id$$1$$);
            com.zenlafen.plume.network.model.Capability networkMode$$1$$;
        networkMode$$1$$ = networkConfiguration$$3.networkMode;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(networkMode$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capability portForward$$1$$;
        portForward$$1$$ = networkConfiguration$$3.portForward;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(portForward$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capability upnp$$1$$;
        upnp$$1$$ = networkConfiguration$$3.upnp;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(upnp$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capability dnsServers$$1$$;
        dnsServers$$1$$ = networkConfiguration$$3.dnsServers;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(dnsServers$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capability dhcpReservations$$1$$;
        dhcpReservations$$1$$ = networkConfiguration$$3.dhcpReservations;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(dhcpReservations$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capability dhcp$$1$$;
        dhcp$$1$$ = networkConfiguration$$3.dhcp;
        com.zenlafen.plume.network.model.Capability$$Parcelable
                    .write(dhcp$$1$$, parcel$$2, parcelableFlags$$0, identity$$1);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.NetworkConfiguration getParcel() {
        return networkConfiguration$$0;
    }

}
