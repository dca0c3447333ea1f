/*
 * A form with three text inputs, each paired with an error label; the class implements TextWatcher
 * so it can watch those inputs. Once showErrors is true, every edit re-runs validateFields. That
 * method flags each empty input with an error icon, error background and message, and restores the
 * normal look once the input has text. joinBirthDate turns the third input's slash-separated date
 * into a compact digit string.
 */
package app.dispatch2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import ir.briralin.app.ui.views.ButtonView;

import androidx.appcompat.app.AppCompatActivity;

public final class RegisterForm extends BaseView implements TextWatcher {
    public AppCompatActivity host;
    public ButtonView submitButton;
    public EditText firstInput, secondInput, thirdInput;
    public TextView firstError, secondError, thirdError;
    /**
     * While false, afterTextChanged does nothing, so typing before validation has been switched on
     * shows no errors.
     */
    public boolean showErrors;
    public int year, month, day;

    // Zero-pads each part of the slash-separated birth date and joins them without separators.
    public static String joinBirthDate(RegisterForm registerForm) {
        // For "1370/5/9" the parts become 1370, 05 and 09, and the result is "13700509". Parts
        // longer than one character are kept as they are.
        String[] birthDateParts = registerForm.thirdInput.getText().toString().split("/");
        for (int j = 0; j < birthDateParts.length; j++) {
            String part = birthDateParts[j];
            if (part.length() == 1) {
                birthDateParts[j] = "0".concat(part);
            }
        }
        return String.join("", birthDateParts);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (showErrors) {
            validateFields();
        }
    }

    // Marks each empty input with the error drawable, error background and its message.
    public final void validateFields() {
        // The three blocks are independent, so a single pass flags every empty field instead of
        // stopping at the first one.
        EditText editText = firstInput;
        if (editText.getText().length() == 0) {
            editText.setCompoundDrawablesWithIntrinsicBounds(2131231097, 0, 0, 0);
            editText.setBackgroundResource(2131230877);
            TextView textView = firstError;
            textView.setText("کد ملی وارد نشده است");
            // 0 is View.VISIBLE; in the else branches 8 is View.GONE, so a hidden error label
            // takes no space.
            textView.setVisibility(0);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Only the first input also resets its background drawable state before the background
            // resource is swapped.
            editText.getBackground().setState(new int[0]);
            editText.setBackgroundResource(2131230878);
            firstError.setVisibility(8);
        }
        editText = secondInput;
        if (editText.getText().length() == 0) {
            editText.setCompoundDrawablesWithIntrinsicBounds(2131231097, 0, 0, 0);
            editText.setBackgroundResource(2131230877);
            TextView textView = secondError;
            textView.setText("شماره تلفن وارد نشده است");
            textView.setVisibility(0);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editText.setBackgroundResource(2131230878);
            secondError.setVisibility(8);
        }
        editText = thirdInput;
        if (editText.getText().length() == 0) {
            editText.setCompoundDrawablesWithIntrinsicBounds(2131231097, 0, 0, 0);
            editText.setBackgroundResource(2131230877);
            TextView textView = thirdError;
            textView.setText("تاریخ تولد وارد نشده است");
            textView.setVisibility(0);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editText.setBackgroundResource(2131230878);
            thirdError.setVisibility(8);
        }
    }

    /**
     * Left empty because validation depends only on the finished text, which afterTextChanged
     * handles.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public RegisterForm(Context context, int styleId) {
        super(context, styleId);
    }
}
