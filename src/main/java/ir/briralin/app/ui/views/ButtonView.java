/*
 * Stacks a centred AppCompatTextView and a centred indeterminate ProgressBar in one frame and
 * switches between them. The frame itself is the clickable, focusable element, so click listeners
 * belong on the ButtonView and not on its children.
 */
package ir.briralin.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's button: a label, and in progress mode a spinner in its place that takes no clicks.
 * The label comes from android:text in the layout or from setText.
 */
public class ButtonView extends FrameLayout {
    public final AppCompatTextView textView;
    public final ProgressBar progressBar;

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClickable(true);
        setFocusable(true);
        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Reads android:text from the layout attributes. With no attribute set or no text, getText
        // returns null and the label stays empty.
        TypedArray a = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text});
        textView.setText(a.getText(0));
        // A TypedArray must be recycled once its values are read.
        a.recycle();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * While on, the label is hidden behind the spinner and clicks are ignored.
     */
    public void setProgressMode(boolean on) {
        progressBar.setVisibility(on ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the label in the measurement, so the button keeps its
        // size while the spinner shows.
        textView.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
        // Only clicks are blocked. The enabled state and alpha are left to setEnabled.
        setClickable(!on);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // A disabled button dims to half opacity. The text view takes the same enabled state, so a
        // colour state list on it applies.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
