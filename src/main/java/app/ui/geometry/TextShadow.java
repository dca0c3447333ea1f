/*
 * Parcelable value made of a string and two float offsets.
 */
package app.ui.geometry;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextShadow implements Parcelable {

    public static final Creator<TextShadow> CREATOR = (Creator) new ParcelCreator(19 /* 0x13 */);
    public final String text;
    public final float offsetX;
    public final float offsetY;

    public TextShadow(final String s, final float offsetX, final float offsetY) {
        this.text = s;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Reads the string, offsetX and offsetY in exactly the order writeToParcel writes them;
     * reordering either side scrambles the values.
     */
    public TextShadow(final Parcel parcel) {
        this.text = parcel.readString();
        this.offsetX = parcel.readFloat();
        this.offsetY = parcel.readFloat();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(this.text);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
    }
}
