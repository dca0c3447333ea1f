/*
 * Compound view that inflates its own layout into itself and shows an icon, a title and a content
 * text. Callers fill these through the three setters or through the public child fields.
 */
package ir.zennovik.appsansdk_ui.views.runapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.zennovik.appsansdk_ui.R;

public class DownloadCountView extends ConstraintLayout {
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView contentView;

    public DownloadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(
            R.layout.download_count_view,
            this,
            true
        );

        // These lookups only find the children because the inflate above attached the layout to
        // this view; if they ran before it, the fields would be null.
        contentView = findViewById(R.id.view_content);
        iconView = findViewById(R.id.view_icon);
        titleView = findViewById(R.id.view_title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setIcon(Drawable icon) {
        // The drawable is set as the background, not the image source, so it is stretched to the
        // icon view's bounds.
        iconView.setBackgroundDrawable(icon);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
