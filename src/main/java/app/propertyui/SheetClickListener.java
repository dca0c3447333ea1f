/*
 * Click handler for the property sheet's own controls; the variant picks the action. Variant 0 is
 * the save-title checkbox, 1 is close, 2 is the new-value row, and any other value is the remove
 * icon in the form header.
 */
package app.propertyui;

import android.view.View;
import android.widget.CheckedTextView;

import org.json.JSONException;

public final class SheetClickListener implements View.OnClickListener {
    public final int variant;
    public final PropertyBottomSheet sheet;

    public SheetClickListener(PropertyBottomSheet propertyBottomSheet, int i) {
        this.variant = i;
        this.sheet = propertyBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        PropertyBottomSheet propertyBottomSheet = this.sheet;
        switch (i) {
            case 0:
                CheckedTextView checkedTextView = (CheckedTextView) view;
                checkedTextView.toggle();
                // Checking the box shows the title input and unchecking hides it; 0 is VISIBLE and
                // 8 is GONE.
                if (checkedTextView.isChecked()) {
                    propertyBottomSheet.inputLayout.setVisibility(0);
                    return;
                } else {
                    propertyBottomSheet.inputLayout.setVisibility(8);
                    return;
                }
            case 1:
                propertyBottomSheet.dismiss();
                return;
            case 2:
                // editMode is set before loading so that the header row built from the response
                // shows its remove icon.
                propertyBottomSheet.editMode = true;
                propertyBottomSheet.loadDetails();
                return;
            default:
                // Returns from the form to the list by redrawing propertyValues, the array stored
                // when the list was first shown.
                propertyBottomSheet.listGroup.setVisibility(8);
                try {
                    propertyBottomSheet.container.removeAllViews();
                    propertyBottomSheet.showValues(propertyBottomSheet.propertyValues);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
