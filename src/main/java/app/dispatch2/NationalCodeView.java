/*
 * Login form holding a code field, a phone field and a submit button, plus the ten-digit checksum
 * test that InputWatcher uses to decide whether submit is enabled.
 */
package app.dispatch2;

import android.content.Context;
import android.widget.EditText;

import ir.briralin.app.ui.views.ButtonView;

public final class NationalCodeView extends BaseView {

    public EditText codeInput;

    public EditText phoneInput;

    public ButtonView submitButton;

    public NationalCodeView(final Context context, final int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * The first nine digits are weighted 10 down to 2 and summed. The tenth digit must equal the
     * sum mod 11 when that is below 2, and 11 minus it otherwise. For 1234567891 the sum is 210
     * and 210 % 11 = 1, so the last digit 1 passes. A wrong length returns false, and a non-digit
     * or a null str throws inside the try, which also returns false.
     */
    public static boolean isValidNationalCode(final NationalCodeView _this, final String str) {
        try {
            if (str.length() == 10) {
                int sum = 0;
                for (int index = 0; index < 9; index++) {
                    sum += (10 - index) * Integer.parseInt(String.valueOf(str.charAt(index)));
                }
                final int parseInt = Integer.parseInt(String.valueOf(str.charAt(9)));
                final int remainder = sum % 11;
                return (remainder < 2 && parseInt == remainder) || (remainder >= 2 && parseInt == 11 - remainder);
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
