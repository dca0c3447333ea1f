/*
 * Runs one of two UI actions on a target string, chosen by mode. Mode 0 maps a target of file,
 * location or mic, compared without case, to the matching Android permission and asks the shared
 * PermissionManager to request it for the session; any other target is ignored. Every other mode
 * shows a snackbar: a target wrapped in single quotes is formatted by UrlBuilder.formatText and
 * shown on the parent element's view, or else on the activity's content view, while any other
 * target is passed to the session renderer.
 */
package ir.zennovik.appsansdk.actions;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import app.tasks.UrlBuilder;

public final class PermissionOrSnackbarRunnable implements Runnable {
    public final int mode;
    public final String target;
    public final ZennovikSession session;

    public PermissionOrSnackbarRunnable(String target, ZennovikSession session, int mode) {
        this.mode = mode;
        this.target = target;
        this.session = session;
    }

    @Override
    public final void run() {
        // Only 0 selects the permission branch; for example, mode 1 or -1 falls to default.
        switch (this.mode) {
            case 0:
                String target = this.target;
                ZennovikSession zennovikSession = this.session;
                // The target must not be null, since both branches call methods on it.
                if (target.equalsIgnoreCase("file")) {
                    PermissionManager.getInstance().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", zennovikSession);
                    return;
                } else if (target.equalsIgnoreCase("location")) {
                    PermissionManager.getInstance().requestPermission("android.permission.ACCESS_FINE_LOCATION", zennovikSession);
                    return;
                } else if (target.equalsIgnoreCase("mic")) {
                    PermissionManager.getInstance().requestPermission("android.permission.RECORD_AUDIO", zennovikSession);
                    return;
                } else {
                    return;
                }
            default:
                String str = this.target;
                ZennovikSession zennovikSession2 = this.session;
                // quoted text is shown directly, anything else goes through the renderer
                if (str.startsWith("'") && str.endsWith("'")) {
                    // The parent element's view group takes priority over the activity's content
                    // view.
                    if (zennovikSession2.getParentElement() != null) {
                        // Length 0 makes this a short snackbar.
                        Snackbar.make(null, zennovikSession2.getParentElement().getViewGroup(), UrlBuilder.formatText(1, 1, str), 0).show();
                    } else if (zennovikSession2.getApp().getZennovikActivity() instanceof Activity) {
                        // Used only when there is no parent element and the session's activity
                        // object is an Activity; otherwise nothing is shown.
                        Snackbar.make(null, ((Activity) zennovikSession2.getApp().getZennovikActivity()).findViewById(android.R.id.content), UrlBuilder.formatText(1, 1, str), 0).show();
                    } else {
                        return;
                    }
                } else {
                    // For example, 'Saved' with its quotes is shown as formatted text, while Saved
                    // without quotes goes to renderSnackbar.
                    zennovikSession2.getRenderer().renderSnackbar(str);
                    return;
                }
                return;
        }
    }
}
