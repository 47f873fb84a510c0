/*
 * Serializes an AlertCard for Android Parcels with Parceler. writeToParcel and CREATOR each start
 * a new IdentityCollection and delegate to the static write and read. write emits an identity int
 * and then every card field, and hands the nested alert to Alert$$Parcelable with the same
 * collection so shared objects are stored once. Booleans travel as 0/1 ints and the two enums as
 * their constant names. read must pull the fields in exactly the order write pushed them.
 */
package com.zenlafen.plume.notification.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.Alert$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AlertCard$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.notification.alert.AlertCard>
{

    public com.zenlafen.plume.notification.alert.AlertCard alertCard$$0;
    public static final Parcelable.Creator<AlertCard$$Parcelable> CREATOR = new Parcelable.Creator<AlertCard$$Parcelable>() {


        @Override
        public AlertCard$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AlertCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AlertCard$$Parcelable[] newArray(int i)
        {
            return new AlertCard$$Parcelable[i];
        }

    }
;

    public AlertCard$$Parcelable(com.zenlafen.plume.notification.alert.AlertCard alertcard)
    {
        alertCard$$0 = alertcard;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public com.zenlafen.plume.notification.alert.AlertCard getParcel()
    {
        return alertCard$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(alertCard$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Rebuilds a card from the parcel. A key already mapped to a completed object returns that
     * instance. A still-reserved key means the card is referenced during its own construction, and
     * the read stops with an exception.
     */
    public static com.zenlafen.plume.notification.alert.AlertCard read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.zenlafen.plume.notification.alert.AlertCard)parcelidentitymap.get(identity);
            }
        }
        int reservedId = parcelidentitymap.reserve();
        // read always builds a plain AlertCard through the no-argument constructor. Its field
        // defaults, such as viewType ALERT and isSnoozable true, are then replaced by whatever was
        // written, including null enums.
        com.zenlafen.plume.notification.alert.AlertCard alertcard = new com.zenlafen.plume.notification.alert.AlertCard();
        // The card is registered before the nested alert is read, so a back-reference to it from
        // inside the alert resolves to this object.
        parcelidentitymap.put(reservedId, alertcard);
        alertcard.image = parcel.readInt();
        boolean flag;
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        alertcard.isSnoozable = flag;
        alertcard.analyticsViewTag = parcel.readString();
        alertcard.alert = com.zenlafen.plume.network.model.Alert$$Parcelable.read(parcel, parcelidentitymap);
        alertcard.icon = parcel.readInt();
        String viewTypeName = parcel.readString();
        com.zenlafen.plume.notification.alert.AlertCard.ViewType viewtype;
        com.zenlafen.plume.notification.alert.AlertCard.Priority priority;
        // A null name restores a null viewType. Otherwise Enum.valueOf maps the name back, and it
        // throws IllegalArgumentException if no constant matches, for example after a constant is
        // renamed between write and read.
        if (viewTypeName == null)
        {
            viewtype = null;
        } else
        {
            viewtype = (com.zenlafen.plume.notification.alert.AlertCard.ViewType)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.ViewType.class, viewTypeName);
        }
        alertcard.viewType = viewtype;
        alertcard.id = parcel.readString();
        alertcard.title = parcel.readString();
        alertcard.primaryButtonText = parcel.readInt();
        String priorityName = parcel.readString();
        if (priorityName == null)
        {
            priority = null;
        } else
        {
            priority = (com.zenlafen.plume.notification.alert.AlertCard.Priority)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.Priority.class, priorityName);
        }
        alertcard.priority = priority;
        alertcard.secondaryButtonText = parcel.readInt();
        alertcard.descriptionResource = parcel.readString();
        parcelidentitymap.put(identity, alertcard);
        return alertcard;
    }

    /**
     * A card already seen in this pass is written as its key only. Otherwise a fresh key is
     * assigned and every field follows.
     */
    public static void write(com.zenlafen.plume.notification.alert.AlertCard alertcard, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(alertcard);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(alertcard));
            parcel.writeInt(alertcard.image);
            int snoozableValue;
            String viewTypeName;
            String priorityName;
            // isSnoozable is stored as 1 for true and 0 for false, and read treats only 1 as true.
            if (alertcard.isSnoozable)
            {
                snoozableValue = 1;
            } else
            {
                snoozableValue = 0;
            }
            parcel.writeInt(snoozableValue);
            parcel.writeString(alertcard.analyticsViewTag);
            com.zenlafen.plume.network.model.Alert$$Parcelable.write(alertcard.alert, parcel, i, parcelidentitymap);
            parcel.writeInt(alertcard.icon);
            // Enums are written by name() rather than by ordinal, so reordering the constants
            // keeps parcels readable. A null enum is written as a null string.
            if (alertcard.viewType == null)
            {
                viewTypeName = null;
            } else
            {
                viewTypeName = alertcard.viewType.name();
            }
            parcel.writeString(viewTypeName);
            parcel.writeString(alertcard.id);
            parcel.writeString(alertcard.title);
            parcel.writeInt(alertcard.primaryButtonText);
            // Priority follows the same null-or-name rule as viewType and is read back at the
            // matching position, after primaryButtonText.
            if (alertcard.priority == null)
            {
                priorityName = null;
            } else
            {
                priorityName = alertcard.priority.name();
            }
            parcel.writeString(priorityName);
            parcel.writeInt(alertcard.secondaryButtonText);
            parcel.writeString(alertcard.descriptionResource);
        }
    }
}
