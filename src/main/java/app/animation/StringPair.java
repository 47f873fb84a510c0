/*
 * Immutable pair of strings that can travel through a Parcel, for example in Intent extras or
 * Bundles.
 */
package app.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(first);
        out.writeString(second);
    }

    /**
     * Must read in the same order writeToParcel writes, first then second; swapping them would
     * swap the fields.
     */
    public StringPair(Parcel in) {
        first = in.readString();
        second = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<StringPair> CREATOR = new Parcelable.Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel in) {
            return new StringPair(in);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };
}
