/*
 * One creator serves two types, chosen by kind both when reading from a parcel and when creating
 * arrays.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.MiniApp;

/** Parcelable.Creator of the SDK's parcelables; kind 1 is Variable, kind 3 is MiniApp. */
public final class VariableCreator implements Parcelable.Creator {

    public final int kind;

    public VariableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Any kind other than 1, not only 3, reads a MiniApp, so both methods must keep the same
        // test.
        return kind == 1 ? new Variable(in) : new MiniApp(in);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 1 ? new Variable[size] : new MiniApp[size];
    }
}
