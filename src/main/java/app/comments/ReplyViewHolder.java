package app.comments;

import Q1.Z_2;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for a reply row; its views are filled in by the adapter after inflating.
 */
public final class ReplyViewHolder extends Z_2 {
    public TextView nameView, textView, dateView;

    public ReplyViewHolder(View itemView) {
        super(itemView);
    }
}
