/*
 * BaseView subclass for a layout resource whose input field and submit button are public fields
 * that other code assigns and wires.
 */
package phone;

import android.content.Context;
import android.widget.EditText;

import app.dispatch2.BaseView;

import ir.briralin.app.ui.views.ButtonView;

/**
 * The change-phone step of ChangePhoneActivity: the new number's field and its submit button
 * (DispatchTask kind 21 wires them).
 */
public final class PhoneView extends BaseView {

    public EditText phoneInput;

    public ButtonView submitButton;

    public PhoneView(final Context context, final int layoutResId) {
        super(context, layoutResId);
    }
}
