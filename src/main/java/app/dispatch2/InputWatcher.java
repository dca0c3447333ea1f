/*
 * Text watcher on the fields of a NationalCodeView; LoginStepRunnable puts kind 0 on the phone
 * field and kind 1 on the code field. Both kinds run the same check in onTextChanged. The submit
 * button is enabled only while the code passes the national code checksum and the phone number has
 * the expected form. The before and after hooks do nothing.
 */
package app.dispatch2;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {

    public final int kind;
    public final NationalCodeView form;
    public InputWatcher(NationalCodeView form, final int kind) {
        this.form = form;
        this.kind = kind;
    }

    private void afterPhoneChanged(Editable editable) {}

    private void beforePhoneChanged(int start, int count, int after, CharSequence text) {}
    private void beforeCodeChanged(int start, int count, int after, CharSequence text) {}

    private void afterCodeChanged(Editable editable) {}

    @Override
    public void afterTextChanged(final Editable editable) {
        switch (kind) {
            case 0:
                afterPhoneChanged(editable);
                break;
            default:
                afterCodeChanged(editable);
                break;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        switch (kind) {
            case 0:
                beforePhoneChanged(i, i2, i3, charSequence);
                break;
            default:
                beforeCodeChanged(i, i2, i3, charSequence);
                break;
        }
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        // The check reads both fields from the form instead of charSequence, so an edit in either
        // field re-evaluates the whole form.
        switch (kind) {
            case 0:
                if (NationalCodeView.isValidNationalCode(form, form.codeInput.getText().toString())) {
                    String phoneNumber = form.phoneInput.getText().toString();
                    // For example 09123456789 (11 characters, starting with 09) passes, while
                    // 9123456789 or 0912345678 fails and falls through to disabling the button.
                    if (phoneNumber.length() == 11 && phoneNumber.startsWith("09")) {
                        form.submitButton.setEnabled(true);
                        // Leaves the switch, so the disabling line below is skipped.
                        break;
                    }
                }
                form.submitButton.setEnabled(false);
                break;
            default:
                if (NationalCodeView.isValidNationalCode(form, form.codeInput.getText().toString())) {
                    String phoneNumber = form.phoneInput.getText().toString();
                    if (phoneNumber.length() == 11 && phoneNumber.startsWith("09")) {
                        form.submitButton.setEnabled(true);
                        break;
                    }
                }
                form.submitButton.setEnabled(false);
                break;
        }
    }
}
