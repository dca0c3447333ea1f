/*
 * Runnable that runs a mini-app UI step on the thread it is posted to. Mode 0 clicks the
 * activity's debug button, and any other mode shows the app's progress.
 */
package app.remote;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public final class DebugClickTask implements Runnable {

    public final int mode;
    public final MiniApp app;

    public DebugClickTask(MiniApp owner, int mode) {
        super();
        this.mode = mode;
        this.app = owner;
    }

    public void run() {
        switch (mode) {
            // mode 0 clicks the debug button of the activity
            case 0: {
                MiniApp owner = app;
                try {
                    ((ZennovikAndroidActivity) owner.getZennovikActivity()).findViewById(ResourceIds.id.ib_debug).performClick();
                } catch (Throwable it) {
                    ZennovikLogManager.getInstance().addError(it.getMessage());
                    it.printStackTrace();
                }
                return;
            }
            // Every mode other than 0 shows the mini app's progress; MiniApp.showProgressBar posts
            // mode 1.
            default: {
                MiniApp.showProgress(app);
            }
        }
    }

}
