// Stand-in for the PIN entry widget pinview.PinInputView (no served artifact): one EditText holding the digits.
package pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Numeric PIN field of a fixed number of digits. Subclasses see every change through the
 * TextWatcher methods.
 */
public class PinInputView extends AppCompatEditText implements TextWatcher {
    public static final int PIN_COUNT = 6;

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_COUNT)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(this);
    }

    /** The digits entered so far. */
    public String getValue() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /** Replaces the digits (cut to the PIN length) and puts the cursor after them. */
    public void setValue(String value) {
        setText(value);
        setSelection(getValue().length());
    }

    /** Background drawable of the PIN boxes. */
    public void setPinBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
