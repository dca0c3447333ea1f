/*
 * Runnable that renders dialog source for a session. Mode 0 builds a regular dialog, makes it both
 * the session's interface and its parent group, and shows it; any other mode passes the source to
 * the permission dialog renderer.
 */
package ir.zennovik.appsansdk.models.structure;

import ir.zennovik.appsansdk.elements.Dialog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public final class DialogRunnable implements Runnable {
    // 0 renders a regular dialog, any other value a permission dialog
    public final int mode;

    public final ZennovikSession session;
    public final String source;

    public DialogRunnable(ZennovikSession session, String source, int mode) {
        this.mode = mode;
        this.session = session;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    Dialog dialog = session.renderer.renderDialogFromSource(source);
                    // Both session fields point at the new dialog before show is called.
                    session.sessionInterface = dialog;
                    session.parentGroup = dialog;
                    dialog.show();
                } catch (Throwable t) {
                    ZennovikLogManager.getInstance().addError(t.getMessage());
                    t.printStackTrace();
                }
                break;
            }

            default:
                session.renderer.renderPermissionDialogFromSource(source);
        }
    }
}
