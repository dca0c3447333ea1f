/*
 * Adds nothing to LinearLayoutManager; it passes the orientation and reverse-layout flag through,
 * so the host chooses both.
 */
package layoutmanagers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A layout manager a host can hand to TrendingDaldeNixView.setLayoutManager in place of the
 * view's horizontal, reversed default.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
