/*
 * Wraps one Markwon instance per loader: with builds it from a context, and load replaces a
 * TextView's text with the rendered markdown.
 */
package app.dispatch;

import android.content.Context;
import android.widget.TextView;

import io.noties.markwon.Markwon;

/** Renders markdown into a TextView through Markwon. */
public final class ImageLoader {
    public final Markwon markwon;

    private ImageLoader(Markwon markwon) {
        this.markwon = markwon;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Markwon.create(context));
    }

    public void load(TextView textView, String markdown) {
        markwon.setMarkdown(textView, markdown);
    }
}
