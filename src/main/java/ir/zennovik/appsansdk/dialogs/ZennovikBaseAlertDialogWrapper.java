/*
 * Wraps an existing Dialog together with its ParentElement so the dialog can serve as a
 * ZennovikSessionInterface. closeDialog dismisses the wrapped dialog, and onDestroy does nothing.
 */
package ir.zennovik.appsansdk.dialogs;

import android.app.Dialog;

import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;

public class ZennovikBaseAlertDialogWrapper implements ZennovikSessionInterface {
    public Dialog dialog;
    ParentElement parent;

    public ZennovikBaseAlertDialogWrapper(Dialog dialog, ParentElement parent) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void closeDialog(){
        this.dialog.dismiss();
    }

    @Override
    public ParentElement getCurrentParentElement() {
        return parent;
    }

    @Override
    public void onDestroy() {

    }
}
