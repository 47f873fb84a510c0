/*
 * Flattens a HomeFacade into an Android Parcel and rebuilds it, using the Parceler library's
 * wrapper pattern. The static write and read pair does the work. write emits an identity number
 * and then each field in a fixed order, handing nested model objects to their own wrappers' static
 * write with the same IdentityCollection. read consumes exactly that sequence. The shared
 * IdentityCollection lets this object, if met again in the same parcel, be sent as its number
 * alone and rebuilt as the same instance. writeToParcel and CREATOR are the platform entry points,
 * and each starts a fresh collection for one parcel.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeFacade$$Parcelable
    implements Parcelable,
    ParcelWrapper<com.zenlafen.plume.network.model.HomeFacade>
{

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel hands it back, and it is
     * whatever the constructor received.
     */
    public com.zenlafen.plume.network.model.HomeFacade homeFacade$$0;

    /**
     * Required by the Parcelable contract; the platform looks up a static field with this exact
     * name, which is why nothing here references it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<com.zenlafen.plume.network.model.HomeFacade$$Parcelable> CREATOR
        = new Parcelable.Creator<com.zenlafen.plume.network.model.HomeFacade$$Parcelable>() {

        @Override
        public com.zenlafen.plume.network.model.HomeFacade$$Parcelable createFromParcel(
            Parcel parcel$$0
        ) {
            // A new IdentityCollection per parcel keeps identity numbers scoped to this one
            // parcel, matching the fresh collection that writeToParcel uses.
            return new com.zenlafen.plume.network.model.HomeFacade$$Parcelable(
                com.zenlafen.plume.network.model.HomeFacade$$Parcelable
                    .read(parcel$$0, new IdentityCollection())
            );
        }

        @Override
        public com.zenlafen.plume.network.model.HomeFacade$$Parcelable[] newArray(int size$$0) {
            return new com.zenlafen.plume.network.model.HomeFacade$$Parcelable[size$$0];
        }

    };

    public HomeFacade$$Parcelable(
        com.zenlafen.plume.network.model.HomeFacade homeFacade$$2
    ) {
        homeFacade$$0 = homeFacade$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(homeFacade$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static com.zenlafen.plume.network.model.HomeFacade read(
        Parcel parcel$$1,
        IdentityCollection identity$$0
    ) {
        com.zenlafen.plume.network.model.HomeFacade homeFacade$$1;
        final int id = parcel$$1.readInt();
        // A number already in the collection is a back-reference, so the instance built earlier is
        // returned instead of reading fields. The exception is a number that is still only
        // reserved, which means that object is being built further up the call stack and cannot be
        // handed out yet.
        if (identity$$0.containsKey(id)) {
            if (identity$$0.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            homeFacade$$1 = (com.zenlafen.plume.network.model.HomeFacade)identity$$0.get(id);
            return homeFacade$$1;
        }
        // Registering the new, still empty instance before its fields are read lets a nested
        // object that refers back to it resolve to this instance.
        final int _id = identity$$0.reserve();
        homeFacade$$1 = new com.zenlafen.plume.network.model.HomeFacade();
        identity$$0.put(_id, homeFacade$$1);
        homeFacade$$1.summary = com.zenlafen.plume.network.model.SummaryResponse$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.capabilities = com.zenlafen.plume.network.model.Capabilities$$Parcelable
            .read(parcel$$1, identity$$0);
        // geoIp goes through the platform's own Parcelable mechanism rather than a Parceler
        // wrapper, so it is not tracked by the identity collection and GeoIp must itself be
        // Parcelable. The class loader is needed to instantiate the class named in the parcel.
        homeFacade$$1.geoIp = (com.zenlafen.plume.network.model.GeoIp)parcel$$1
            .readParcelable(
                com.zenlafen.plume.network.model.HomeFacade$$Parcelable.class.getClassLoader()
            );
        // A list is a count followed by that many elements, with -1 marking null. A null devices
        // list reads back as null, an empty one as an empty ArrayList, and three devices as an
        // ArrayList of three, whatever List type was written.
        int size$$2 = parcel$$1.readInt();
        java.util.ArrayList _list$$0;
        if (size$$2 < 0) {
            _list$$0 = null;
        } else {
            _list$$0 = new java.util.ArrayList(size$$2);
            for (int i$$0 = 0; i$$0 < size$$2; i$$0 ++) {
                _list$$0.add(com.zenlafen.plume.network.model.UserDevice$$Parcelable
                    .read(parcel$$1, identity$$0));
            }
        }
        java.util.List _field$$0;
        _field$$0 = _list$$0;
        homeFacade$$1.devices = _field$$0;
        homeFacade$$1.networkStatus = com.zenlafen.plume.network.model.NetworkStatus$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.subscription = com.zenlafen.plume.network.model.Subscription$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.alerts = com.zenlafen.plume.network.model.Alerts$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.wifiNetwork = com.zenlafen.plume.network.model.WifiNetwork$$Parcelable
            .read(parcel$$1, identity$$0);
        // The same size variable is reused for persons and nodes; each count is read immediately
        // before its own elements.
        size$$2 = parcel$$1.readInt();
        java.util.ArrayList _list$$1;
        if (size$$2 < 0) {
            _list$$1 = null;
        } else {
            _list$$1 = new java.util.ArrayList(size$$2);
            for (int i$$1 = 0; i$$1 < size$$2; i$$1 ++) {
                _list$$1.add(com.zenlafen.plume.network.model.Person$$Parcelable
                    .read(parcel$$1, identity$$0));
            }
        }
        java.util.List _field$$2;
        _field$$2 = _list$$1;
        homeFacade$$1.persons = _field$$2;
        size$$2 = parcel$$1.readInt();
        java.util.ArrayList _list$$2;
        if (size$$2 < 0) {
            _list$$2 = null;
        } else {
            _list$$2 = new java.util.ArrayList(size$$2);
            for (int i$$2 = 0; i$$2 < size$$2; i$$2 ++) {
                _list$$2.add(com.zenlafen.plume.network.model.Node$$Parcelable
                    .read(parcel$$1, identity$$0));
            }
        }
        java.util.List _field$$3;
        _field$$3 = _list$$2;
        homeFacade$$1.nodes = _field$$3;
        homeFacade$$1.optimization = com.zenlafen.plume.network.model.Optimization$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.forceGraph = com.zenlafen.plume.network.model.ForceGraph$$Parcelable
            .read(parcel$$1, identity$$0);
        homeFacade$$1.firmware = com.zenlafen.plume.network.model.FirmwareInfo$$Parcelable
            .read(parcel$$1, identity$$0);
        // Also stores the instance under the number taken from the parcel, so later
        // back-references carrying that number find it.
        identity$$0.put(id, homeFacade$$1);
        return homeFacade$$1;
    }

    public static void write(
        com.zenlafen.plume.network.model.HomeFacade homeFacade$$3,
        Parcel parcel$$2,
        int parcelableFlags$$0,
        IdentityCollection identity$$1
    ) {
        // getKey returns -1 for an object not yet written in this parcel. An object already
        // written gets only its number, which read turns back into the earlier instance.
        int id$$0$$ = identity$$1.getKey(homeFacade$$3);
        if (id$$0$$ != -1) {
            parcel$$2.writeInt(id$$0$$);
        } else {
            // A first-seen object gets a new number, written before its fields so that read can
            // register it early. The fields then follow in exactly the order read consumes them,
            // and moving any one on either side misaligns every later field.
            id$$0$$ = identity$$1.put(homeFacade$$3);
            parcel$$2.writeInt(id$$0$$);
            com.zenlafen.plume.network.model.SummaryResponse$$Parcelable
                .write(homeFacade$$3.summary, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Capabilities$$Parcelable
                .write(homeFacade$$3.capabilities, parcel$$2, parcelableFlags$$0, identity$$1);
            parcel$$2.writeParcelable(homeFacade$$3.geoIp, parcelableFlags$$0);
            // Null lists are written as -1 and others as their size; read uses that value both as
            // the null marker and as the loop bound.
            if (homeFacade$$3.devices == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(homeFacade$$3.devices.size());
                for (com.zenlafen.plume.network.model.UserDevice userDevice : homeFacade$$3.devices) {
                    com.zenlafen.plume.network.model.UserDevice$$Parcelable
                        .write(userDevice, parcel$$2, parcelableFlags$$0, identity$$1);
                }
            }
            com.zenlafen.plume.network.model.NetworkStatus$$Parcelable
                .write(homeFacade$$3.networkStatus, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Subscription$$Parcelable
                .write(homeFacade$$3.subscription, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.Alerts$$Parcelable
                .write(homeFacade$$3.alerts, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.WifiNetwork$$Parcelable
                .write(homeFacade$$3.wifiNetwork, parcel$$2, parcelableFlags$$0, identity$$1);
            if (homeFacade$$3.persons == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(homeFacade$$3.persons.size());
                for (com.zenlafen.plume.network.model.Person person : homeFacade$$3.persons) {
                    com.zenlafen.plume.network.model.Person$$Parcelable
                        .write(person, parcel$$2, parcelableFlags$$0, identity$$1);
                }
            }
            if (homeFacade$$3.nodes == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(homeFacade$$3.nodes.size());
                for (com.zenlafen.plume.network.model.Node node : homeFacade$$3.nodes) {
                    com.zenlafen.plume.network.model.Node$$Parcelable
                        .write(node, parcel$$2, parcelableFlags$$0, identity$$1);
                }
            }
            com.zenlafen.plume.network.model.Optimization$$Parcelable
                .write(homeFacade$$3.optimization, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.ForceGraph$$Parcelable
                .write(homeFacade$$3.forceGraph, parcel$$2, parcelableFlags$$0, identity$$1);
            com.zenlafen.plume.network.model.FirmwareInfo$$Parcelable
                .write(homeFacade$$3.firmware, parcel$$2, parcelableFlags$$0, identity$$1);
        }
    }

    @Override
    public com.zenlafen.plume.network.model.HomeFacade getParcel() {
        return homeFacade$$0;
    }

}
