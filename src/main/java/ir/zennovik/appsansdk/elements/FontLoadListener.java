/*
 * Applies a font that finished loading to a text view, combining it with the text style that
 * Text.parseTextStyleOf derives from the element's stored attributes.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.Typeface;
import android.widget.TextView;

import ir.zennovik.appsansdk.FontManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

/**
 * To be run after font loaded.
 */
public final class FontLoadListener implements FontManager.DoneListener {
    public final Text text;
    public final TextView textView;
    public final AttributeSet attributes;

    public FontLoadListener(Text text, TextView textView, AttributeSet attributeSet) {
        this.text = text;
        this.textView = textView;
        attributes = attributeSet;
    }

    @Override
    public final void onDone(Typeface downloadedFont) {
        // The style is computed when the callback fires, from the attributes captured at
        // construction, so the downloaded typeface is set with that style and not its own default.
        int textStyle = Text.parseTextStyleOf(text, attributes);
        textView.setTypeface(downloadedFont, textStyle);
    }
}
