package app.catalog;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A custom LinearLayoutManager whose {@code a1()} always returns {@code true}.
 */
public final class AlwaysScrollableLayoutManager extends LinearLayoutManager {

    // --- Constructor ---

    /**
     * Creates a new AlwaysScrollableLayoutManager.
     *
     * @param orientation    The scrolling direction (HORIZONTAL or VERTICAL)
     * @param reverseLayout  {@code true} to display items in reverse order, {@code false} otherwise
     */
    public AlwaysScrollableLayoutManager(final int     orientation,
                                         final boolean reverseLayout) {
        // Arguments pass through unchanged; no other configuration is added.
        super(orientation, reverseLayout);
    }

    /**
     * Always returns {@code true}.
     *
     * @return {@code true}
     */
    @Override
    public final boolean a1() {
        // Always true regardless of layout state; the meaning of a1 comes from
        // LinearLayoutManager.
        return true;
    }
}
