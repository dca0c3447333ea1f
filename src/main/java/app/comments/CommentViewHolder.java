/*
 * Holds a comment row's view plus its name, text and date views, which the adapter fills in after
 * construction.
 */
package app.comments;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, textView, dateView;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
