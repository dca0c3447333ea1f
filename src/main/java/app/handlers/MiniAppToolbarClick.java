/*
 * Click listener for mini app toolbar buttons, with kind choosing the action. Kind 0 calls the
 * mini app's onBack, kind 1 finishes its activity, and any other value opens the SDK's DebugDialog
 * for the mini app's name.
 */
package app.handlers;

import android.view.View;

import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.DebugDialog;

import androidx.appcompat.app.AppCompatActivity;

public final class MiniAppToolbarClick implements View.OnClickListener {

    public final int kind;
    public final MiniApp miniApp;

    public MiniAppToolbarClick(MiniApp miniApp, int i) {
        this.kind = i;
        this.miniApp = miniApp;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.miniApp.onBack();
                return;
            case 1:
                this.miniApp.getZennovikActivity().finish();
                return;
            default:
                // The mini app's activity must be an AppCompatActivity for this cast to succeed.
                DebugDialog.newInstance(this.miniApp.getAppName()).show(((AppCompatActivity) this.miniApp.getZennovikActivity()).getSupportFragmentManager(), "debug_dialog");
        }
    }
}
