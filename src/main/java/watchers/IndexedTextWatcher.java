/*
 * Re-checks the whole field on every edit and sets the submit button to the checksum result, so
 * deleting a character can disable it again. Only onTextChanged acts.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch2.NationalCodeForm;

/**
 * Watches the sign-in step's national-code field (kind 4): the login button is enabled only for a
 * national code that passes the checksum.
 */
public final class IndexedTextWatcher implements TextWatcher {
    public final int kind;
    public final NationalCodeForm form;

    public IndexedTextWatcher(final int kind, NationalCodeForm form) {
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
        // The full current text is validated, not just the changed range, so pasted and deleted
        // text are judged alike.
        form.submitButton.setEnabled(NationalCodeForm.isValidNationalCode(form, charSequence.toString()));
    }
}
