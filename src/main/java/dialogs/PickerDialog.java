/*
 * A plain Dialog subclass that adds no behaviour; its content and close handling are set up by
 * whoever creates it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * A picker shown as a dialog; its close button dismisses it (BannerClickListener kind 1).
 */
public class PickerDialog extends Dialog {
    public PickerDialog(Context context) {
        super(context);
    }
}
