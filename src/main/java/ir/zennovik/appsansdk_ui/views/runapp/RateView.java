/*
 * Compound view that inflates its rating layout into itself and shows one line of content text,
 * set through setContent.
 */
package ir.zennovik.appsansdk_ui.views.runapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.zennovik.appsansdk_ui.R;

public class RateView extends ConstraintLayout {
    public final AppCompatTextView contentView;

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(
            R.layout.rate_view,
            this,
            true
        );

        // Found only because the inflate used attachToRoot true, which places the layout's
        // children under this view.
        contentView = findViewById(R.id.view_rate_content);

        AppCompatTextView titleView = findViewById(R.id.view_title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
