package ir.briralin.app.activities.login;

import pinview.PinInputView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.lifecycle.H_2;

import loginflow.PinListener;

import app.login.handlers.CompatHolder;

/**
 * PIN input that forwards text changes to its listener on the main thread.
 */
public class MyPinView extends PinInputView {
    public PinListener listener;

    public MyPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Without a listener, edits are ignored. A listener that is not a CompatHolder throws
        // ClassCastException on the cast.
        if (listener != null) {
            s.toString();
            CompatHolder holder = (CompatHolder) listener;
            // the entered value is handled on the main thread
            new Handler(Looper.getMainLooper()).post(new H_2(16, holder));
        }
    }

    public void setListener(PinListener listener) {
        this.listener = listener;
    }
}
