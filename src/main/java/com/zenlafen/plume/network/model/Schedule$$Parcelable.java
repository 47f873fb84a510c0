/*
 * Serializes a Schedule to an Android Parcel and back, in the order id, times, startTime, endTime,
 * daysOfWeek. TimeInterval entries go through TimeInterval$$Parcelable with the same
 * IdentityCollection, so an interval shared within one parcel is written once and read back as one
 * instance. Days travel as enum constant names, and read and write must keep the same field order.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Schedule$$Parcelable
    implements Parcelable, ParcelWrapper<Schedule>
{

    public Schedule schedule$$0;
    public static final Creator<Schedule$$Parcelable> CREATOR = new Creator<Schedule$$Parcelable>() {


        public Schedule$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new Schedule$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public Schedule$$Parcelable[] newArray(int size)
        {
            return new Schedule$$Parcelable[size];
        }

    }
;

    public Schedule$$Parcelable(Schedule schedule$$2)
    {
        schedule$$0 = schedule$$2;
    }

    public static Schedule read(Parcel parcel$$0, IdentityCollection parcelIdentityMap$$0)
    {
        // The first int is the identity id. A complete id returns the existing Schedule, while a
        // reserved one means a loop during construction and raises ParcelerRuntimeException.
        int id$$0 = parcel$$0.readInt();
        if (parcelIdentityMap$$0.containsKey(id$$0))
        {
            if (parcelIdentityMap$$0.isReserved(id$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Schedule)parcelIdentityMap$$0.get(id$$0);
            }
        }
        Schedule schedule$$1 = new Schedule();
        parcelIdentityMap$$0.put(parcelIdentityMap$$0.reserve(), schedule$$1);
        int timesSize = parcel$$0.readInt();
        ArrayList<TimeInterval> times;
        // A negative size is the null marker; size 0 gives an empty list, and size 3 reads three
        // intervals.
        if (timesSize < 0)
        {
            times = null;
        } else
        {
            times = new ArrayList<TimeInterval>(timesSize);
            // Passing the same identity map lets intervals repeated in this parcel resolve to one
            // object.
            for (int i = 0; i < timesSize; i++)
                times.add(TimeInterval$$Parcelable.read(parcel$$0, parcelIdentityMap$$0));
        }
        schedule$$1.times = times;
        schedule$$1.startTime = parcel$$0.readString();
        schedule$$1.endTime = parcel$$0.readString();
        int daysSize = parcel$$0.readInt();
        ArrayList<Schedule.DayOfWeek> daysOfWeek;
        if (daysSize < 0)
        {
            daysOfWeek = null;
        } else
        {
            daysOfWeek = new ArrayList<Schedule.DayOfWeek>(daysSize);
            for (int i = 0; i < daysSize; i++)
            {
                String s = parcel$$0.readString();
                // A null string becomes a null entry. Any other string must equal a constant name
                // such as Mon, since Enum.valueOf throws IllegalArgumentException otherwise.
                daysOfWeek.add(s != null ? Enum.valueOf(Schedule.DayOfWeek.class, s) : null);
            }
        }
        schedule$$1.daysOfWeek = daysOfWeek;
        // Only after every field is read is the Schedule stored under its parcel id, which later
        // back-references look up.
        parcelIdentityMap$$0.put(id$$0, schedule$$1);
        return schedule$$1;
    }

    public static void write(Schedule schedule$$1, Parcel parcel$$1, int flags, IdentityCollection parcelIdentityMap$$1)
    {
        int id$$1 = parcelIdentityMap$$1.getKey(schedule$$1);
        // An id other than -1 means this Schedule was already written earlier in this parcel, so
        // only the id is emitted.
        if (id$$1 != -1)
        {
            parcel$$1.writeInt(id$$1);
        } else
        {
            parcel$$1.writeInt(parcelIdentityMap$$1.put(schedule$$1));
            if (schedule$$1.times == null)
            {
                parcel$$1.writeInt(-1);
            } else
            {
                parcel$$1.writeInt(schedule$$1.times.size());
                for (TimeInterval interval : schedule$$1.times)
                    TimeInterval$$Parcelable.write(interval, parcel$$1, flags, parcelIdentityMap$$1);
            }
            parcel$$1.writeString(schedule$$1.startTime);
            parcel$$1.writeString(schedule$$1.endTime);
            if (schedule$$1.daysOfWeek == null)
            {
                parcel$$1.writeInt(-1);
            } else
            {
                parcel$$1.writeInt(schedule$$1.daysOfWeek.size());
                // Each day is written by its constant name, and a null day is written as a null
                // string so read can restore it as null.
                for (Schedule.DayOfWeek day : schedule$$1.daysOfWeek)
                    parcel$$1.writeString(day != null ? day.name() : null);
            }
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(schedule$$0, parcel$$2, flags, new IdentityCollection());
    }

    public Schedule getParcel()
    {
        return schedule$$0;
    }

}
