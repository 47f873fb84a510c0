/*
 * Wraps a Chart so Android can pass it through a Parcel as download, upload, trigger name, status
 * name and an optional timestamp, in that order. Enums travel by constant name, with null written
 * as a null string. The Long timestamp carries a presence marker ahead of its value. The static
 * read and write share an IdentityCollection, so a Chart seen twice in one parcel is written once
 * and read back as one instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlafen.plume.notification.pubnub.model.DashboardObject;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chart$$Parcelable
    implements Parcelable, ParcelWrapper<Chart>
{

    /**
     * Android finds this field by name. Each createFromParcel call starts its own identity map.
     */
    public static final android.os.Parcelable.Creator<Chart$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Chart$$Parcelable>() {

        @Override
        public Chart$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Chart$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Chart$$Parcelable[] newArray(int i)
        {
            return new Chart$$Parcelable[i];
        }

    }
;
    public Chart chart$$0;

    public Chart$$Parcelable(Chart chart)
    {
        chart$$0 = chart;
    }

    /**
     * Reads fields in the order write emits them. A key that is already complete returns the
     * earlier instance, and a key still reserved throws the loop error.
     */
    public static Chart read(Parcel parcel, IdentityCollection identityMap)
    {
        String s;
        int i = parcel.readInt();
        if (identityMap.containsKey(i))
        {
            if (identityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Chart)identityMap.get(i);
            }
        }
        int j = identityMap.reserve();
        Chart chart = new Chart();
        identityMap.put(j, chart);
        chart.download = parcel.readFloat();
        chart.upload = parcel.readFloat();
        s = parcel.readString();
        Chart.Trigger trigger;
        if (s == null)
        {
            trigger = null;
        } else
        {
            // A name not among the Chart.Trigger constants makes Enum.valueOf throw
            // IllegalArgumentException.
            trigger = Enum.valueOf(Chart.Trigger.class, s);
        }
        chart.trigger = trigger;
        s = parcel.readString();
        DashboardObject.Status status;
        if (s == null)
        {
            status = null;
        } else
        {
            // The status name is resolved against DashboardObject.Status, the type the Chart field
            // declares, and an unknown name throws as above.
            status = Enum.valueOf(DashboardObject.Status.class, s);
        }
        chart.status = status;
        // a negative marker stands for a null timestamp
        Long timestamp;
        if (parcel.readInt() < 0)
        {
            timestamp = null;
        } else
        {
            // Any non-negative marker, including 0, means a long follows.
            timestamp = Long.valueOf(parcel.readLong());
        }
        chart.timestamp = timestamp;
        identityMap.put(i, chart);
        return chart;
    }

    public static void write(Chart chart, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(chart);
        if (key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityMap.put(chart));
        parcel.writeFloat(chart.download);
        parcel.writeFloat(chart.upload);
        Chart.Trigger trigger = chart.trigger;
        parcel.writeString(trigger != null ? trigger.name() : null);
        DashboardObject.Status status = chart.status;
        parcel.writeString(status != null ? status.name() : null);
        // A null timestamp writes only the -1 marker and no long, which is why read must check the
        // marker first. For example, timestamp 1000 writes 1 and then 1000.
        if (chart.timestamp == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(chart.timestamp.longValue());
            return;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Chart getParcel()
    {
        return chart$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(chart$$0, parcel, i, new IdentityCollection());
    }
}
