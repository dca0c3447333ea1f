/*
 * Holds the widgets of a form where a ten-digit national code is entered, along with a checksum
 * test for that code.
 */
package app.dispatch2;

import android.content.Context;
import android.widget.EditText;

import ir.briralin.app.ui.views.ButtonView;

import androidx.appcompat.app.AppCompatActivity;

public final class NationalCodeForm extends BaseView {
    public AppCompatActivity host;
    public ButtonView submitButton;
    public boolean valid;
    public EditText nationalCodeInput;

    // Checks the tenth digit against the mod-11 weighted sum of the first nine digits.
    public static boolean isValidNationalCode(NationalCodeForm nationalCodeForm, String nationalCode) {
        try {
            if (nationalCode.length() != 10) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 9; i++) {
                sum += (10 - i) * Integer.parseInt(String.valueOf(nationalCode.charAt(i)));
            }
            int lastDigit = Integer.parseInt(String.valueOf(nationalCode.charAt(9)));
            // Weights run from 10 down to 2. For 0013542419 the sum is 8+21+30+20+8+12+2 = 101,
            // and 101 % 11 = 2, so the last digit must be 11-2 = 9, which it is. A remainder of 0
            // or 1 must equal the last digit itself.
            int remainder = sum % 11;
            return (remainder < 2 && lastDigit == remainder) || (remainder >= 2 && lastDigit == 11 - remainder);
        } catch (Exception e) {
            // A non-digit character makes parseInt throw, and a null input throws on length().
            // Both cases land here and give false.
            return false;
        }
    }

    public NationalCodeForm(Context context, int styleId) {
        super(context, styleId);
    }
}
