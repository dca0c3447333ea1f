/*
 * Callback keeping only the viewId of the latest onValueChanged call; the other arguments are
 * ignored.
 */
package app.ui.theme;

import callbacks.ValueChangeCallback;

public final class IntValueHolder implements ValueChangeCallback {
        public int value;
        @Override
        public final void onValueChanged(int viewId, String newValue, String oldValue, boolean isUserInteraction) {
            this.value = viewId;
        }
    }
