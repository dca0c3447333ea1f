/*
 * Handles clicks on a mini app row by passing the app and the clicked view to an
 * OnAppClickListener, which it reads from the adapter only when the click happens, so a listener
 * assigned after binding is still used.
 */
package app.daldenix.ui;

import android.view.View;

import ir.zennovik.crm.intr.MiniApp;

public final class MiniAppClickListener implements View.OnClickListener {
    public final MiniAppAdapter adapter;
    public final MiniApp app;
    // 0 notifies the adapter's item listener, anything else its secondary listener
    public final int position;

    public MiniAppClickListener(MiniAppAdapter miniAppAdapter, MiniApp miniApp, int i) {
        this.position = i;
        this.adapter = miniAppAdapter;
        this.app = miniApp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (position) {
            case 0:
                // The field is read at click time rather than captured, and a null field makes the
                // click a silent no-op.
                OnAppClickListener onAppClickListener = (OnAppClickListener) adapter.inflater;
                if (onAppClickListener != null) {
                    onAppClickListener.onAppClick(app, view);
                    return;
                }
                return;
            default:
                OnAppClickListener onAppClickListener2 = (OnAppClickListener) adapter.listener;
                if (onAppClickListener2 != null) {
                    onAppClickListener2.onAppClick(app, view);
                    return;
                }
                return;
        }
    }
}
