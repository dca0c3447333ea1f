/*
 * Runnable wrapper that calls the session renderer's runAction when run; mode is stored but both
 * switch branches make that same call.
 */
package ir.zennovik.appsansdk.models.structure;

public final class ActionRunnable implements Runnable {
    public final int mode;

    public final ZennovikSession session;

    public ActionRunnable(ZennovikSession session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                session.renderer.runAction();
                break;

            default:
                session.renderer.runAction();
        }
    }
}
