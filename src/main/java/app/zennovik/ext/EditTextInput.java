/*
 * Reads the current EditText text as a VariableValue. Returns null when no view is attached or the
 * text is null.
 */
package app.zennovik.ext;

import android.widget.EditText;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.TextInput;

public final class EditTextInput extends TextInput {
    @Override // ir.zennovik.appsansdk.elements.TextInput
    public final VariableValue getValue() {
        // When a view is present it must be an EditText, otherwise the cast throws
        // ClassCastException.
        if (getView() == null || ((EditText) getView()).getText() == null) {
            return null;
        }
        return VariableValue.fromString(((EditText) getView()).getText().toString());
    }
}
