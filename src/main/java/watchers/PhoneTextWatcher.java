/*
 * Re-validates the whole change-phone text on every edit and enables or disables submit from the
 * result, so the button follows each keystroke.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import phone.PhoneView;

/**
 * Watches the change-phone field (kind 3): submit is enabled only for 11 characters starting with
 * "09", the rule of the login phone field (app.dispatch2.InputWatcher).
 */
public final class PhoneTextWatcher implements TextWatcher {

    public final int kind;
    public final PhoneView form;

    public PhoneTextWatcher(final int kind, PhoneView form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        String phoneNumber = charSequence.toString();
        // Only length and prefix are checked: "0912123456" (10 characters) stays disabled, while
        // "09121234567" (11 characters starting 09) enables the button.
        form.submitButton.setEnabled(phoneNumber.length() == 11 && phoneNumber.startsWith("09"));
    }
}
