/*
 * Runs each of the input element's registered runnables, in list order, after every change to the
 * watched text. The before-change and during-change callbacks do nothing.
 */
package ir.zennovik.appsansdk.elements;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher for text input.
 */
public final class TextInputWatcher implements TextWatcher {
    public final TextInput input;

    public TextInputWatcher(TextInput input) {
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The list is read on each event, so runnables added after the watcher was attached also
        // run.
        for (Runnable runnable : input.runnables) {
            runnable.run();
        }
    }
}
