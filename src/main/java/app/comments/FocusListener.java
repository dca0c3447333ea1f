/*
 * One focus-change listener serves three uses, chosen by type. Type 0 expands a
 * CommentBottomSheetDialog's sheet when a view gains focus, type 1 hides the soft keyboard once no
 * EditText in a group has focus, and any other type turns focus gained into a click on a
 * RegisterForm's thirdInput. The target must match the type, since each branch casts it without
 * checking.
 */
package app.comments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dispatch2.RegisterForm;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                CommentBottomSheetDialog commentBottomSheetDialog = (CommentBottomSheetDialog) this.target;
                if (z) {
                    if (commentBottomSheetDialog.getDialog() != null) {
                        // State 3 is BottomSheetBehavior.STATE_EXPANDED; when the dialog is null
                        // or focus is lost, nothing changes.
                        BottomSheetBehavior.from((FrameLayout) commentBottomSheetDialog.getDialog().findViewById(2131362057)).setState(3);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                EditText[] editTextArr = (EditText[]) this.target;
                // Returning early keeps the keyboard up when focus only moves between fields of
                // the same group, for example from the first box straight to the second.
                for (EditText editText : editTextArr) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                // The window token comes from the view that lost focus; when the service is
                // unavailable, the keyboard is left as it is.
                InputMethodManager inputMethodManager = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            default:
                RegisterForm inputForm = (RegisterForm) this.target;
                if (z) {
                    inputForm.thirdInput.performClick();
                }
                return;
        }
    }
}
