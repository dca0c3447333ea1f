/*
 * One listener class serves two controls of TrendingDaldeNixView, told apart by kind.
 */
package listeners;

import android.view.View;

import ir.zennovik.appsansdk_ui.views.trend.TrendingDaldeNixView;

/**
 * Clicks on TrendingDaldeNixView: kind 0 the header scrolls the list back to its first item,
 * kind 1 the retry button loads the list again.
 */
public final class ClickListener implements View.OnClickListener {
    public final TrendingDaldeNixView view;
    public final int kind;

    public ClickListener(TrendingDaldeNixView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                view.recyclerView.smoothScrollToPosition(0);
                return;
            // Any kind other than 0 reloads, not only 1.
            default:
                view.store.load();
        }
    }
}
