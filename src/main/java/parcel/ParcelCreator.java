/*
 * Both Parcelable.Creator methods branch on the type code fixed at construction.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import state.NamedPair;

/**
 * One creator shared by parcelable classes; type picks the class to read and allocate: 21
 * state.NamedPair. Any other type reads nothing and gives null.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (type) {
            case 21:
                return new NamedPair(source);
            default:
                // Unknown types read nothing, so the parcel's read position is left unchanged.
                return null;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 21:
                return new NamedPair[size];
            default:
                // Unknown types get an Object array of the requested size rather than null.
                return new Object[size];
        }
    }
}
