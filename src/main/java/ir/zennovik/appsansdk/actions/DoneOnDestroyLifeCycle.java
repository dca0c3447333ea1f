/*
 * Session lifecycle listener that marks its runnable done when the session is destroyed, so an
 * action waiting on a session ends with it. The other callbacks do nothing.
 */
package ir.zennovik.appsansdk.actions;

import ir.zennovik.appsansdk.models.structure.SessionLifeCycle;

public final class DoneOnDestroyLifeCycle implements SessionLifeCycle {

    public final ExtendedRunnable owner;

    public DoneOnDestroyLifeCycle(ExtendedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onDestroy() {
        owner.done();
    }

    @Override
    public final void onCreate() { }

    @Override
    public final void onResume() { }

    @Override
    public final void onShown() { }

    @Override
    public final void onHidden() { }
}
