package app.catalog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A custom LinearLayoutManager whose {@code canScrollVertically()} always returns {@code true}.
 */
public final class AlwaysScrollableLayoutManager extends LinearLayoutManager {

    // --- Constructor ---

    /**
     * Creates a new AlwaysScrollableLayoutManager.
     *
     * @param context        The context (not used by LinearLayoutManager)
     * @param orientation    The scrolling direction (HORIZONTAL or VERTICAL)
     * @param reverseLayout  {@code true} to display items in reverse order, {@code false} otherwise
     */
    public AlwaysScrollableLayoutManager(final Context context,
                                         final int     orientation,
                                         final boolean reverseLayout) {
        // Arguments pass through unchanged; no other configuration is added.
        super(context, orientation, reverseLayout);
    }

    /**
     * Always returns {@code true}.
     *
     * @return {@code true}
     */
    @Override
    public final boolean canScrollVertically() {
        // Always true regardless of layout state.
        return true;
    }
}
