package app.banner;

import Q1.Z_2;

import android.view.View;
import android.widget.TextView;

/**
 * titleView starts as null because the constructor does not assign it.
 */
public final class TextViewHolder extends Z_2 {
    public TextView titleView;

    public TextViewHolder(View view) {
        super(view);
    }
}
