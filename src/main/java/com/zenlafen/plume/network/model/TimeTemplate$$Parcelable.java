/*
 * Flattens a TimeTemplate into an Android Parcel and rebuilds it, so the template can go wherever
 * a Parcelable is accepted. write first emits an identity number and then the fields in a fixed
 * order, and read consumes them in exactly that order. Each Schedule is passed to
 * Schedule$$Parcelable with the same IdentityCollection. That shared collection lets an object
 * that was already written be sent again as just its identity number and be restored as the same
 * instance.
 */
package com.zenlafen.plume.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class TimeTemplate$$Parcelable
    implements Parcelable, ParcelWrapper<TimeTemplate>
{

  public TimeTemplate timeTemplate;

  public TimeTemplate$$Parcelable(TimeTemplate template) {
    timeTemplate = template;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write makes identity numbers start over for each
    // parcel, matching the fresh collection that createFromParcel reads with.
    write(timeTemplate, parcel, flags, new IdentityCollection());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public TimeTemplate getParcel() {
    return timeTemplate;
  }

  public static final Parcelable.Creator<TimeTemplate$$Parcelable> CREATOR = new Parcelable.Creator<TimeTemplate$$Parcelable>() {
    @Override
    public TimeTemplate$$Parcelable createFromParcel(Parcel parcel) {
      return new TimeTemplate$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TimeTemplate$$Parcelable[] newArray(int size) {
      return new TimeTemplate$$Parcelable[size];
    }
  };

  public static TimeTemplate read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity already in the map means this object was read earlier in the same parcel, and
    // the writer emitted only its number.
    if (identityMap.containsKey(identity)) {
      // A reserved identity belongs to an object still being built, so returning it would hand
      // back a half-read instance; reading stops with an exception instead.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TimeTemplate) identityMap.get(identity);
    }
    // Reserving a slot and registering the new instance before reading fields lets nested reads
    // that point back to this template be detected.
    int reservation = identityMap.reserve();
    final TimeTemplate timeTemplate = new TimeTemplate();
    identityMap.put(reservation, timeTemplate);
    // Fields are read in exactly the order write emits them; changing one side without the other
    // shifts every later value.
    int deleteAllValue = parcel.readInt();
    timeTemplate.deleteAllExceptSuspend = (deleteAllValue == 1);
    int customSize = parcel.readInt();
    ArrayList<Schedule> customList;
    // A negative count is the -1 written for a null list, so null survives the round trip, while 0
    // gives an empty list.
    if (customSize < 0) {
      customList = null;
    }
    else {
      customList = new ArrayList<Schedule>(customSize);
      for (int index = 0; index < customSize; index++) {
        Schedule customSchedule = Schedule$$Parcelable.read(parcel, identityMap);
        customList.add(customSchedule);
      }
    }
    timeTemplate.customSchedules = customList;
    timeTemplate.enable = (parcel.readInt() == 1);
    int scheduleSize = parcel.readInt();
    ArrayList<Schedule> scheduleList;
    if (scheduleSize < 0) {
      scheduleList = null;
    }
    else {
      scheduleList = new ArrayList<Schedule>(scheduleSize);
      for (int index = 0; index < scheduleSize; index++) {
        Schedule schedule = Schedule$$Parcelable.read(parcel, identityMap);
        scheduleList.add(schedule);
      }
    }
    timeTemplate.schedules = scheduleList;
    timeTemplate.name = parcel.readString();
    String idName = parcel.readString();
    // The enum travels as its constant name; a null name restores null, and a name that matches no
    // TemplateType makes Enum.valueOf throw IllegalArgumentException.
    timeTemplate.id = (idName == null) ? null : (TimeTemplate.TemplateType) Enum.valueOf(TimeTemplate.TemplateType.class, idName);
    // Records the finished instance under the identity read from the parcel, so later
    // back-references to it return this object.
    identityMap.put(identity, timeTemplate);
    return timeTemplate;
  }

  public static void write(TimeTemplate template, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written in this parcel; otherwise only its existing
    // identity is written, and read resolves it from the map.
    int identity = identityMap.getKey(template);
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else {
      // put assigns a new identity and records the template before its schedules are written, so a
      // reference back to it from inside them is written as a number.
      parcel.writeInt(identityMap.put(template));
      parcel.writeInt((template.deleteAllExceptSuspend) ? 1 : 0);
      if (template.customSchedules == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(template.customSchedules.size());
        for (Schedule customSchedule : template.customSchedules) {
          Schedule$$Parcelable.write(customSchedule, parcel, flags, identityMap);
        }
      }
      parcel.writeInt((template.enable) ? 1 : 0);
      if (template.schedules == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(template.schedules.size());
        for (Schedule schedule : template.schedules) {
          Schedule$$Parcelable.write(schedule, parcel, flags, identityMap);
        }
      }
      parcel.writeString(template.name);
      // Writes the constant name (for example SCHOOL_NIGHTS, not schoolNights) because read
      // restores it with Enum.valueOf.
      parcel.writeString((template.id == null) ? null : template.id.name());
    }
  }
}
