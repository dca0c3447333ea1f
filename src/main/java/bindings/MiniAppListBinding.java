/*
 * An immutable bundle of eight views, all set once in the constructor. Each is typed as View, so
 * users cast to the concrete type they need.
 */
package bindings;

import android.view.View;

/**
 * The views of the "my mini-apps" screen that MiniAppListFragment binds.
 */
public final class MiniAppListBinding {
    public final View root;
    public final View createButton;
    public final View searchButton;
    public final View header;
    public final View emptyLayout;
    public final View progress;
    public final View recyclerView;
    public final View emptyText;

    /**
     * The argument order must match the field order. All parameters are View, so a swapped pair
     * still compiles.
     */
    public MiniAppListBinding(View root, View createButton, View searchButton, View header, View emptyLayout, View progress, View recyclerView, View emptyText) {
        this.root = root;
        this.createButton = createButton;
        this.searchButton = searchButton;
        this.header = header;
        this.emptyLayout = emptyLayout;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
