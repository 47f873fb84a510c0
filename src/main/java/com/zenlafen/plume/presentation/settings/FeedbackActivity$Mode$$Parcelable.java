package com.zenlafen.plume.presentation.settings;

import android.os.Parcel;
import android.os.Parcelable;

import m.a.a_2;
import m.a.d_2;
import m.a.e_2;

/**
 * Parcels a Mode by its enum name, so renaming a constant breaks reading values written under the
 * old name. Enum.valueOf throws IllegalArgumentException on an unknown name.
 */
public class FeedbackActivity$Mode$$Parcelable implements Parcelable, d_2<FeedbackActivity.Mode> {

  public FeedbackActivity.Mode mode$$0;

  public static final Creator<FeedbackActivity$Mode$$Parcelable> CREATOR = new Creator<FeedbackActivity$Mode$$Parcelable>() {
    @Override
    public FeedbackActivity$Mode$$Parcelable createFromParcel(Parcel parcel) {
      return new FeedbackActivity$Mode$$Parcelable(read(parcel, new a_2()));
    }

    @Override
    public FeedbackActivity$Mode$$Parcelable[] newArray(int size) {
      return new FeedbackActivity$Mode$$Parcelable[size];
    }
  };

  public FeedbackActivity$Mode$$Parcelable(FeedbackActivity.Mode mode$$2) {
    mode$$0 = mode$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(mode$$0, parcel, flags, new a_2());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FeedbackActivity.Mode getParcel() {
    return mode$$0;
  }

  /**
   * Reads an int id first. The name follows only when write took its full branch.
   */
  public static FeedbackActivity.Mode read(Parcel parcel, a_2 identityMap) {
    FeedbackActivity.Mode mode$$1;
    int int_id$$ = parcel.readInt();
    if (identityMap.a(int_id$$)) {
        if (identityMap.c(int_id$$)) throw new e_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (FeedbackActivity.Mode) identityMap.b(int_id$$);
    }
    String name$$0 = parcel.readString();
    // A null name round-trips to a null Mode.
    mode$$1 = name$$0 == null ? null : Enum.valueOf(FeedbackActivity.Mode.class, name$$0);
    identityMap.a(int_id$$, mode$$1);
    return mode$$1;
  }

  public static void write(FeedbackActivity.Mode mode$$2, Parcel parcel, int flags, a_2 identityMap) {
    int int_id$$0 = identityMap.a(mode$$2);
    // -1 means this value has no id yet. Otherwise only the id is written, and read resolves it
    // from identityMap.
    if (int_id$$0 != -1) {
        parcel.writeInt(int_id$$0);
        return;
    }
    parcel.writeInt(identityMap.b(mode$$2));
    parcel.writeString(mode$$2 == null ? null : mode$$2.name());
  }
}
