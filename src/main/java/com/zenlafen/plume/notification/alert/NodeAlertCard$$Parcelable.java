/*
 * Parcels a NodeAlertCard through Parceler: writeToParcel and CREATOR open a new
 * IdentityCollection and call the static write and read. Each record is an identity int, then
 * podName and nodeId, then every inherited AlertCard field in the same order as
 * AlertCard$$Parcelable. The nested alert is handled by Alert$$Parcelable, which shares the
 * collection. read and write are mirror images and must be changed together.
 */
package com.zenlafen.plume.notification.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.network.model.Alert$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NodeAlertCard$$Parcelable
    implements Parcelable, ParcelWrapper<com.zenlafen.plume.notification.alert.NodeAlertCard>
{

    public com.zenlafen.plume.notification.alert.NodeAlertCard nodeAlertCard$$0;
    public static final Parcelable.Creator<NodeAlertCard$$Parcelable> CREATOR = new Parcelable.Creator<NodeAlertCard$$Parcelable>() {


        @Override
        public NodeAlertCard$$Parcelable createFromParcel(Parcel parcel)
        {
            return new NodeAlertCard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NodeAlertCard$$Parcelable[] newArray(int i)
        {
            return new NodeAlertCard$$Parcelable[i];
        }

    }
;

    public NodeAlertCard$$Parcelable(com.zenlafen.plume.notification.alert.NodeAlertCard nodealertcard)
    {
        nodeAlertCard$$0 = nodealertcard;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public com.zenlafen.plume.notification.alert.NodeAlertCard getParcel()
    {
        return nodeAlertCard$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(nodeAlertCard$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Returns the already-built card for a known, finished key. A key still reserved means the
     * card is needed while it is being constructed, which cannot be resolved, so read throws.
     */
    public static com.zenlafen.plume.notification.alert.NodeAlertCard read(Parcel parcel, IdentityCollection parcelidentitymap)
    {
        int identity = parcel.readInt();
        if (parcelidentitymap.containsKey(identity))
        {
            if (parcelidentitymap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.zenlafen.plume.notification.alert.NodeAlertCard)parcelidentitymap.get(identity);
            }
        }
        int reservedId = parcelidentitymap.reserve();
        // Built with the no-argument constructor, whose id, priority, button texts and analytics
        // tag are all replaced by the parceled values below. A secondaryButtonText written as 0
        // reads back as 0, not as the constructor's ignore label.
        com.zenlafen.plume.notification.alert.NodeAlertCard nodealertcard = new com.zenlafen.plume.notification.alert.NodeAlertCard();
        // The card is mapped under the reserved id before the nested reads, so the alert can refer
        // back to this card.
        parcelidentitymap.put(reservedId, nodealertcard);
        nodealertcard.podName = parcel.readString();
        nodealertcard.nodeId = parcel.readString();
        nodealertcard.image = parcel.readInt();
        boolean flag;
        // Reads the snooze flag: 1 is true and anything else is false.
        if (parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        nodealertcard.isSnoozable = flag;
        nodealertcard.analyticsViewTag = parcel.readString();
        nodealertcard.alert = com.zenlafen.plume.network.model.Alert$$Parcelable.read(parcel, parcelidentitymap);
        nodealertcard.icon = parcel.readInt();
        // viewType is read as a name string. A null stays null, and an unknown name makes
        // Enum.valueOf throw IllegalArgumentException.
        String viewTypeName = parcel.readString();
        com.zenlafen.plume.notification.alert.AlertCard.ViewType viewtype;
        com.zenlafen.plume.notification.alert.AlertCard.Priority priority;
        if (viewTypeName == null)
        {
            viewtype = null;
        } else
        {
            viewtype = (com.zenlafen.plume.notification.alert.AlertCard.ViewType)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.ViewType.class, viewTypeName);
        }
        nodealertcard.viewType = viewtype;
        nodealertcard.id = parcel.readString();
        nodealertcard.title = parcel.readString();
        nodealertcard.primaryButtonText = parcel.readInt();
        String priorityName = parcel.readString();
        // Priority decodes the same way, so a card written with a null priority comes back with
        // null instead of HIGH.
        if (priorityName == null)
        {
            priority = null;
        } else
        {
            priority = (com.zenlafen.plume.notification.alert.AlertCard.Priority)Enum.valueOf(com.zenlafen.plume.notification.alert.AlertCard.Priority.class, priorityName);
        }
        nodealertcard.priority = priority;
        nodealertcard.secondaryButtonText = parcel.readInt();
        nodealertcard.descriptionResource = parcel.readString();
        parcelidentitymap.put(identity, nodealertcard);
        return nodealertcard;
    }

    /**
     * Writes each card only once per IdentityCollection. On a repeat, only its key is written, and
     * read resolves that key to the instance it already built.
     */
    public static void write(com.zenlafen.plume.notification.alert.NodeAlertCard nodealertcard, Parcel parcel, int i, IdentityCollection parcelidentitymap)
    {
        int identity = parcelidentitymap.getKey(nodealertcard);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(parcelidentitymap.put(nodealertcard));
            // podName and nodeId lead the record, ahead of the inherited fields, matching the
            // order in which read consumes them.
            parcel.writeString(nodealertcard.podName);
            parcel.writeString(nodealertcard.nodeId);
            parcel.writeInt(nodealertcard.image);
            int snoozableValue;
            String viewTypeName;
            String priorityName;
            // true is written as 1 and false as 0.
            if (nodealertcard.isSnoozable)
            {
                snoozableValue = 1;
            } else
            {
                snoozableValue = 0;
            }
            parcel.writeInt(snoozableValue);
            parcel.writeString(nodealertcard.analyticsViewTag);
            com.zenlafen.plume.network.model.Alert$$Parcelable.write(nodealertcard.alert, parcel, i, parcelidentitymap);
            parcel.writeInt(nodealertcard.icon);
            // Enums travel as name() strings, so the parcel does not depend on the order of the
            // constants. A null enum is written as a null string.
            if (nodealertcard.viewType == null)
            {
                viewTypeName = null;
            } else
            {
                viewTypeName = nodealertcard.viewType.name();
            }
            parcel.writeString(viewTypeName);
            parcel.writeString(nodealertcard.id);
            parcel.writeString(nodealertcard.title);
            parcel.writeInt(nodealertcard.primaryButtonText);
            if (nodealertcard.priority == null)
            {
                priorityName = null;
            } else
            {
                priorityName = nodealertcard.priority.name();
            }
            parcel.writeString(priorityName);
            parcel.writeInt(nodealertcard.secondaryButtonText);
            parcel.writeString(nodealertcard.descriptionResource);
        }
    }
}
