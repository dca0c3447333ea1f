/*
 * Parcelable name/value string entry whose Parcel constructor hands off to KeyValueEntry; CREATOR
 * is a ParcelCreator built with 21.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import model.KeyValueEntry;

import parcel.ParcelCreator;

public final class NamedPair extends KeyValueEntry {

	public static final Parcelable.Creator<NamedPair> CREATOR = new ParcelCreator(21);

	public NamedPair(String name, String value) {
		super(name, value);
	}

	public NamedPair(Parcel parcel) {
		super(parcel);
	}

}
