/*
 * Handles long presses on both mini app and search history rows. Kind 0 passes a MiniApp to the
 * adapter's inflater as an OnAppClickListener; any other kind passes a SearchHistory to the
 * adapter's listener as a SearchHistoryHandler.
 */
package app.daldenix.ui;

import android.view.View;

import app.offers.SearchHistoryHandler;

import com.google.protobuf.GeneratedMessageV3;

import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.SearchHistory;

import androidx.recyclerview.widget.RecyclerView;

public final class MiniAppLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final GeneratedMessageV3 payload;

    /**
     * The adapter must be a MiniAppAdapter and the message must match the kind, because
     * onLongClick casts both.
     */
    public MiniAppLongClickListener(RecyclerView.Adapter adapter, GeneratedMessageV3 message, int i) {
        this.kind = i;
        this.owner = adapter;
        this.payload = message;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                OnAppClickListener onAppClickListener = (OnAppClickListener) ((MiniAppAdapter) this.owner).inflater;
                if (onAppClickListener != null) {
                    onAppClickListener.onAppClick((MiniApp) this.payload, view);
                }
                // Returns true even when no handler is set, so the long press is always consumed.
                return true;
            default:
                SearchHistoryHandler searchHistoryHandler = (SearchHistoryHandler) ((MiniAppAdapter) this.owner).listener;
                if (searchHistoryHandler != null) {
                    searchHistoryHandler.onHistorySelected((SearchHistory) this.payload);
                }
                return true;
        }
    }
}
