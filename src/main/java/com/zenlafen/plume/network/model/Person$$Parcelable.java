/*
 * Converts a Person to and from an Android Parcel, using Parceler's IdentityCollection to track
 * objects already written or read. The static write and read methods are a matched pair. write
 * emits an identity int and, for an object not seen before, its fields in a fixed order, handing
 * nested Freeze, UserDevice and SecurityPolicy values to their own wrappers with the same identity
 * map. read consumes that same sequence and rebuilds the object graph. CREATOR and writeToParcel
 * start each top-level pass with a fresh map, so identities are shared only within one parcel
 * operation.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Person$$Parcelable implements Parcelable, ParcelWrapper<com.zenlafen.plume.network.model.Person> {

    /**
     * Android calls this to unparcel: it reads one Person with a new, empty identity map and wraps
     * it.
     */
    public static final Parcelable.Creator<Person$$Parcelable> CREATOR = new Parcelable.Creator<Person$$Parcelable>() {

        @Override
        public Person$$Parcelable createFromParcel(Parcel parcel) {
            return new Person$$Parcelable(Person$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Person$$Parcelable[] newArray(int size) {
            return new Person$$Parcelable[size];
        }
    };
    /**
     * The Person this wrapper carries; getParcel returns it unchanged.
     */
    public Person person$$0;

    public Person$$Parcelable(com.zenlafen.plume.network.model.Person person$$2) {
        person$$0 = person$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(person$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zenlafen.plume.network.model.Person injectionTarget$$0, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an object not yet written in this pass. Any other value means the
        // object is already in the parcel, so only its identity is written and the reader resolves
        // it from its own map.
        int identity$$0 = identityMap.getKey(injectionTarget$$0);

        if (identity$$0 != -1) {
            parcel.writeInt(identity$$0);
        } else {
            // put assigns the object a new key and returns it; that key is written first so read
            // can match it.
            parcel.writeInt(identityMap.put(injectionTarget$$0));
            parcel.writeString(injectionTarget$$0.imageId);
            Freeze$$Parcelable.write(injectionTarget$$0.freeze, parcel, flags, identityMap);
            // Lists get a count prefix in which -1 marks null and 0 an empty list, so read can
            // tell the two apart. For example, an empty devices list writes 0 and reads back as an
            // empty ArrayList.
            if (injectionTarget$$0.devices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(injectionTarget$$0.devices.size());
                for (com.zenlafen.plume.network.model.UserDevice userDevice : injectionTarget$$0.devices) {
                    UserDevice$$Parcelable.write(userDevice, parcel, flags, identityMap);
                }
            }
            parcel.writeString(injectionTarget$$0.nickname);
            if (injectionTarget$$0.assignedDevices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(injectionTarget$$0.assignedDevices.size());
                for (String string : injectionTarget$$0.assignedDevices) {
                    parcel.writeString(string);
                }
            }
            parcel.writeString(injectionTarget$$0.id);
            SecurityPolicy$$Parcelable.write(injectionTarget$$0.securityPolicy, parcel, flags, identityMap);
            parcel.writeString(injectionTarget$$0.primaryDevice);
        }
    }

    /**
     * Must read the fields in exactly the order write wrote them, or every later value shifts.
     */
    public static Person read(Parcel parcel, IdentityCollection identityMap) {
        ArrayList<com.zenlafen.plume.network.model.UserDevice> list$$0;
        ArrayList<String> list$$1;
        int identity$$1 = parcel.readInt();

        if (identityMap.containsKey(identity$$1)) {
            // A reserved key belongs to an object whose fields are still being read, so returning
            // it would hand out a half-built instance; the loop is reported as an error instead.
            if (identityMap.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zenlafen.plume.network.model.Person) identityMap.get(identity$$1);
        } else {
            // Reserving a key and storing the blank Person before reading its fields keeps this
            // reader's keys in step with the order of write's put calls.
            int identity$$2 = identityMap.reserve();
            com.zenlafen.plume.network.model.Person person = new com.zenlafen.plume.network.model.Person();
            identityMap.put(identity$$2, person);

            person.imageId = parcel.readString();
            person.freeze = Freeze$$Parcelable.read(parcel, identityMap);
            int list$$0_0 = parcel.readInt();
            if (list$$0_0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<>(list$$0_0);
                int c$$0 = list$$0_0;
                // Counts down from the written size, reading one element per pass; a size of 0
                // skips the loop.
                for (; c$$0 > 0; c$$0--) {
                    list$$0.add(UserDevice$$Parcelable.read(parcel, identityMap));
                }
            }
            person.devices = list$$0;
            person.nickname = parcel.readString();
            int list$$1_0 = parcel.readInt();
            if (list$$1_0 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<>(list$$1_0);
                int c$$1 = list$$1_0;
                for (; c$$1 > 0; c$$1--) {
                    list$$1.add(parcel.readString());
                }
            }
            person.assignedDevices = list$$1;
            person.id = parcel.readString();
            person.securityPolicy = SecurityPolicy$$Parcelable.read(parcel, identityMap);
            person.primaryDevice = parcel.readString();

            // Registers the finished Person under the identity read from the parcel, so later
            // references to that identity return this instance.
            identityMap.put(identity$$1, person);
            return person;
        }
    }

    @Override
    public com.zenlafen.plume.network.model.Person getParcel() {
        return person$$0;
    }
}
