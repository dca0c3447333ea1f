/*
 * Dismiss listener that clears MainActivity's permissionFragment when a dialog closes, and with
 * kind 0 also finishes the activity. It gets the activity from the payload field of the held
 * TaggedHandler.
 */
package app.handlers;

import android.content.DialogInterface;

import app.callbacks.TaggedHandler;

import ir.briralin.app.activities.MainActivity;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final TaggedHandler payload;
    public final int kind;

    public DialogDismissHandler(TaggedHandler taggedHandler, int i) {
        this.kind = i;
        this.payload = taggedHandler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // The payload must hold a MainActivity, or this cast throws ClassCastException.
                MainActivity mainActivity = (MainActivity) this.payload.payload;
                mainActivity.finish();
                mainActivity.permissionFragment = null;
                return;
            default:
                ((MainActivity) this.payload.payload).permissionFragment = null;
        }
    }
}
