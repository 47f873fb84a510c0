/*
 * Wraps a FeedbackActivity.Mode so it can travel in an Android Parcel, writing an integer identity
 * followed by the enum constant's name and reading the same pair back. The CREATOR and
 * writeToParcel each start a fresh IdentityCollection. The static read and write methods share
 * that collection, so a value already seen in the same parcel is written again only as its id.
 */
package com.zenlafen.plume.presentation.settings;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedbackActivity$Mode$$Parcelable implements Parcelable, ParcelWrapper<FeedbackActivity.Mode> {

  public FeedbackActivity.Mode mode$$0;

  public static final Creator<FeedbackActivity$Mode$$Parcelable> CREATOR = new Creator<FeedbackActivity$Mode$$Parcelable>() {
    @Override
    public FeedbackActivity$Mode$$Parcelable createFromParcel(Parcel parcel) {
      return new FeedbackActivity$Mode$$Parcelable(read(parcel, new IdentityCollection()));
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
    write(mode$$0, parcel, flags, new IdentityCollection());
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
   * Reads the id first. If the map already holds that id, the earlier instance is returned without
   * reading a name. A reserved id means the instance is still being built, so reading stops with
   * an exception. Otherwise the name is read and resolved with Enum.valueOf, and a null name maps
   * back to null.
   */
  public static FeedbackActivity.Mode read(Parcel parcel, IdentityCollection identityMap) {
    FeedbackActivity.Mode mode$$1;
    int int_id$$ = parcel.readInt();
    if (identityMap.containsKey(int_id$$)) {
        if (identityMap.isReserved(int_id$$)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (FeedbackActivity.Mode) identityMap.get(int_id$$);
    }
    String name$$0 = parcel.readString();
    mode$$1 = name$$0 == null ? null : Enum.valueOf(FeedbackActivity.Mode.class, name$$0);
    identityMap.put(int_id$$, mode$$1);
    return mode$$1;
  }

  /**
   * getKey returns -1 for an unseen value; only then does put assign a new id and the name get
   * written. read must consume the same id-then-name order.
   */
  public static void write(FeedbackActivity.Mode mode$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    int int_id$$0 = identityMap.getKey(mode$$2);
    if (int_id$$0 != -1) {
        parcel.writeInt(int_id$$0);
        return;
    }
    parcel.writeInt(identityMap.put(mode$$2));
    parcel.writeString(mode$$2 == null ? null : mode$$2.name());
  }
}
