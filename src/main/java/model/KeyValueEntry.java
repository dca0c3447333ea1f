/*
 * Immutable name and value pair that is Parcelable: writeToParcel writes the name and then the
 * value as strings, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order to rebuild the entry.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name and a value that travel through a Parcel in that order.
 */
public class KeyValueEntry implements Parcelable {
    public final String name;
    public final String value;

    public KeyValueEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public KeyValueEntry(Parcel parcel) {
        // Swapping these two reads would silently exchange name and value.
        this.name = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    public static final Parcelable.Creator<KeyValueEntry> CREATOR =
            new Parcelable.Creator<KeyValueEntry>() {
        @Override
        public KeyValueEntry createFromParcel(Parcel parcel) {
            return new KeyValueEntry(parcel);
        }

        @Override
        public KeyValueEntry[] newArray(int size) {
            return new KeyValueEntry[size];
        }
    };
}
