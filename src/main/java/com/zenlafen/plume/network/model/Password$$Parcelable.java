/*
 * Carries a Password through a Parcel field by field: an id, then the access zone name, the device
 * list, the optional access zone id, the enable flag, the format name, the int id, the encryption
 * key and the expiry date. read must take these in the same order write puts them out, since the
 * Parcel holds no field names. Each UserDevice goes through UserDevice$$Parcelable with the shared
 * IdentityCollection, so a device instance met twice in one pass is written once and read back as
 * one object.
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

public class Password$$Parcelable implements Parcelable, ParcelWrapper<Password> {

    public Password password$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Password$$Parcelable> CREATOR = new Parcelable.Creator<Password$$Parcelable>() {
        @Override
        public Password$$Parcelable createFromParcel(Parcel parcel) {
            return new Password$$Parcelable(read(parcel, new IdentityCollection())); }
        @Override
        public Password$$Parcelable[] newArray(int size) {
            return new Password$$Parcelable[size];
        }
    };

    @SuppressWarnings("deprecation")
    public Password$$Parcelable(Password password) {
        this.password$$0 = password;
    }

    @Override
    public Password getParcel() {
        return password$$0;
    }

    public static Password read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Password) identityMap.get(id);
            }
        } else {
            int key = identityMap.reserve();
            Password password = new Password();
            identityMap.put(key, password);
            String enumNameAccessZone = parcel.readString();
            // Enum constants travel by Java name; a null string gives a null zone, and an unknown
            // name makes Enum.valueOf throw.
            password.accessZone = enumNameAccessZone == null ? null : Enum.valueOf(AccessZone.Type.class, enumNameAccessZone);
            // A negative size stands for a null list and leaves devices null, while 0 gives an
            // empty list; a list of two devices, for example, is stored as 2 followed by two
            // UserDevice records.
            int devicesSize = parcel.readInt();
            List<UserDevice> devices = null;
            if (devicesSize >= 0) {
                devices = new ArrayList<>(devicesSize);
                for (int i = 0; i < devicesSize; i++) {
                    devices.add(UserDevice$$Parcelable.read(parcel, identityMap));
                }
            }
            password.devices = devices;
            Integer accessZoneId;
            // The first int is only a presence marker: write puts -1 for null, or 1 followed by
            // the value, so an accessZoneId of 7 appears as 1, 7 and a null as a lone -1.
            int value = parcel.readInt();
            if (value < 0) {
                accessZoneId = null;
            } else {
                value = parcel.readInt();
                accessZoneId = Integer.valueOf(value);
            }
            password.accessZoneId = accessZoneId;
            // Any value other than 1 reads as false; write only ever puts out 1 or 0.
            boolean enable = parcel.readInt() == 1;
            password.enable = enable;
            String enumNameFormat = parcel.readString();
            password.format = enumNameFormat == null ? null : Enum.valueOf(Password.PasswordType.class,
                    enumNameFormat);
            password.id = parcel.readInt();
            password.encryptionKey = parcel.readString();
            // The Date goes through Java serialization, and a null expiry comes back as null.
            password.expiresAt = (Date) parcel.readSerializable();
            identityMap.put(id, password);
            return password;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(password$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Each branch below mirrors a step in read, and the markers (-1 for a null list or id, 1 or 0
     * for the flag) are what read tests for.
     */
    public static void write(Password password, Parcel parcel, int flags, IdentityCollection identityMap) {
        int id = identityMap.getKey(password);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(password));
            AccessZone.Type enumNameAccessZone = password.accessZone;
            parcel.writeString(enumNameAccessZone == null ? null : enumNameAccessZone.name());
            List<UserDevice> devices = password.devices;
            if (devices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(devices.size());
                // Iterates the same list whose size was just written, so the count always matches
                // the number of device records that follow.
                for (UserDevice userDevice : password.devices) {
                    UserDevice$$Parcelable.write(userDevice, parcel, flags, identityMap);
                }
            }
            if (password.accessZoneId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(password.accessZoneId);
            }
            parcel.writeInt(password.enable ? 1 : 0);
            Password.PasswordType enumNameFormat = password.format;
            parcel.writeString(enumNameFormat != null ? enumNameFormat.name() : null);
            parcel.writeInt(password.id);
            parcel.writeString(password.encryptionKey);
            parcel.writeSerializable(password.expiresAt);
        }
    }
}
