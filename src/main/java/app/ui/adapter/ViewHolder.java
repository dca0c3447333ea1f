package app.ui.adapter;

import android.widget.TextView;

/**
 * Cached on each inflated row so recycled views skip findViewById.
 */
public final class ViewHolder {
   public TextView textView;
}
