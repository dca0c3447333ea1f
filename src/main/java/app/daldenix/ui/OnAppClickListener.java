/*
 * Callback that receives a tapped mini app and the view that was clicked.
 */
package app.daldenix.ui;

import android.view.View;

import ir.zennovik.crm.intr.MiniApp;

public interface OnAppClickListener {
    void onAppClick(MiniApp miniApp, View view);
}
