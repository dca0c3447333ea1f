/*
 * Pin input that, after each text change, posts a LoginViewRunnable for its CompatHolder listener
 * to the main thread; LoginOTPEntryViewHolder sets that listener through setListener.
 */
package ir.briralin.app.activities.login;

import pinview.PinInputView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;

import app.dispatch2.LoginViewRunnable;

import app.login.handlers.CompatHolder;

public class MyPinView extends PinInputView {
    public CompatHolder listener;

    public MyPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Without a listener, edits are ignored.
        if (listener != null) {
            s.toString();
            // A new main-looper Handler is made for each change, so every edit posts its own
            // runnable.
            CompatHolder holder = (CompatHolder) listener;
            // the entered value is handled on the main thread
            new Handler(Looper.getMainLooper()).post(new LoginViewRunnable(16, holder));
        }
    }

    public void setListener(CompatHolder listener) {
        this.listener = listener;
    }
}
