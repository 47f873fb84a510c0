/*
 * Parcels a DeviceAlertCard with Parceler, covering both its own device fields and every field it
 * inherits from AlertCard. writeToParcel and CREATOR start a new IdentityCollection and call the
 * static write and read. The record is an identity int, then deviceIcon, podName, deviceName and
 * mac, then the inherited fields in the same layout AlertCard$$Parcelable uses. The nested alert
 * is delegated to Alert$$Parcelable. Changing the order on one side without the other misaligns
 * every following field.
 */
package com.zenlafen.plume.notification.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.Alert$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceAlertCard$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.notification.alert.DeviceAlertCard>
{

    public com.zenlafen.plume.notification.alert.DeviceAlertCard deviceAlertCard$$0;
    public static final Parcelable.Creator<DeviceAlertCard$$Parcelable> CREATOR = new Parcelable.Creator<DeviceAlertCard$$Parcelable>() {


        @Override
        public DeviceAlertCard$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DeviceAlertCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DeviceAlertCard$$Parcelable[] newArray(int i)
        {
            return new DeviceAlertCard$$Parcelable[i];
        }

    }
;

    public DeviceAlertCard$$Parcelable(com.zenlafen.plume.notification.alert.DeviceAlertCard devicealertcard)
    {
        deviceAlertCard$$0 = devicealertcard;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public com.zenlafen.plume.notification.alert.DeviceAlertCard getParcel()
    {
        return deviceAlertCard$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(deviceAlertCard$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Returns a previously completed card when its key is known, throws ParcelerRuntimeException
     * when that key is still reserved, and otherwise builds a new card.
     */
    public static com.zenlafen.plume.notification.alert.DeviceAlertCard read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.zenlafen.plume.notification.alert.DeviceAlertCard)parcelidentitymap.get(identity);
            }
        }
        int reservedId = parcelidentitymap.reserve();
        // The no-argument constructor sets id, priority, primaryButtonText and analyticsViewTag.
        // All of these are overwritten below by the parceled values, so the written card is
        // reproduced rather than recomputed.
        com.zenlafen.plume.notification.alert.DeviceAlertCard devicealertcard = new com.zenlafen.plume.notification.alert.DeviceAlertCard();
        // Putting the card in the map before alert is read lets a reference back to it from inside
        // the alert resolve to this instance.
        parcelidentitymap.put(reservedId, devicealertcard);
        devicealertcard.deviceIcon = parcel.readString();
        devicealertcard.podName = parcel.readString();
        devicealertcard.deviceName = parcel.readString();
        devicealertcard.mac = parcel.readString();
        devicealertcard.image = parcel.readInt();
        boolean flag;
        // Any int other than 1 reads as false, matching write's 1 for true and 0 for false.
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        devicealertcard.isSnoozable = flag;
        devicealertcard.analyticsViewTag = parcel.readString();
        devicealertcard.alert = com.zenlafen.plume.network.model.Alert$$Parcelable.read(parcel, parcelidentitymap);
        devicealertcard.icon = parcel.readInt();
        String viewTypeName = parcel.readString();
        com.zenlafen.plume.notification.alert.AlertCard.ViewType viewtype;
        com.zenlafen.plume.notification.alert.AlertCard.Priority priority;
        // A null name round-trips as a null enum. A name with no matching constant makes
        // Enum.valueOf throw IllegalArgumentException.
        if (viewTypeName == null)
        {
            viewtype = null;
        } else
        {
            viewtype = (com.zenlafen.plume.notification.alert.AlertCard.ViewType)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.ViewType.class, viewTypeName);
        }
        devicealertcard.viewType = viewtype;
        devicealertcard.id = parcel.readString();
        devicealertcard.title = parcel.readString();
        devicealertcard.primaryButtonText = parcel.readInt();
        String priorityName = parcel.readString();
        // Priority is decoded the same way. A card written with a null priority comes back null
        // rather than with the constructor's HIGH.
        if (priorityName == null)
        {
            priority = null;
        } else
        {
            priority = (com.zenlafen.plume.notification.alert.AlertCard.Priority)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.Priority.class, priorityName);
        }
        devicealertcard.priority = priority;
        devicealertcard.secondaryButtonText = parcel.readInt();
        devicealertcard.descriptionResource = parcel.readString();
        parcelidentitymap.put(identity, devicealertcard);
        return devicealertcard;
    }

    /**
     * Writes the card once per IdentityCollection. A repeat reference becomes just its key;
     * otherwise a new key is assigned and the fields follow in the order read expects.
     */
    public static void write(com.zenlafen.plume.notification.alert.DeviceAlertCard devicealertcard, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(devicealertcard);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(devicealertcard));
            // The device fields go first so that read, which consumes them before the inherited
            // ones, stays aligned.
            parcel.writeString(devicealertcard.deviceIcon);
            parcel.writeString(devicealertcard.podName);
            parcel.writeString(devicealertcard.deviceName);
            parcel.writeString(devicealertcard.mac);
            parcel.writeInt(devicealertcard.image);
            int snoozableValue;
            String viewTypeName;
            String priorityName;
            if (devicealertcard.isSnoozable)
            {
                snoozableValue = 1;
            } else
            {
                snoozableValue = 0;
            }
            parcel.writeInt(snoozableValue);
            parcel.writeString(devicealertcard.analyticsViewTag);
            com.zenlafen.plume.network.model.Alert$$Parcelable.write(devicealertcard.alert, parcel, i, parcelidentitymap);
            parcel.writeInt(devicealertcard.icon);
            // viewType and priority are written as name() strings, or as null, so the order of the
            // constants can change without breaking stored parcels.
            if (devicealertcard.viewType == null)
            {
                viewTypeName = null;
            } else
            {
                viewTypeName = devicealertcard.viewType.name();
            }
            parcel.writeString(viewTypeName);
            parcel.writeString(devicealertcard.id);
            parcel.writeString(devicealertcard.title);
            parcel.writeInt(devicealertcard.primaryButtonText);
            if (devicealertcard.priority == null)
            {
                priorityName = null;
            } else
            {
                priorityName = devicealertcard.priority.name();
            }
            parcel.writeString(priorityName);
            parcel.writeInt(devicealertcard.secondaryButtonText);
            parcel.writeString(devicealertcard.descriptionResource);
        }
    }
}
