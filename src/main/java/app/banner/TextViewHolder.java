/*
 * Holds one RecyclerView row view; titleView stays null until something assigns it.
 */
package app.banner;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextViewHolder(View view) {
        super(view);
    }
}
