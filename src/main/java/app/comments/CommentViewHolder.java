package app.comments;

import Q1.Z_2;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for a top-level comment row; its views are filled in by the adapter after inflating.
 */
public final class CommentViewHolder extends Z_2 {
    public TextView nameView, textView, dateView;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
