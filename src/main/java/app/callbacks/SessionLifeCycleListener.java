package app.callbacks;

import ir.zennovik.appsansdk.models.structure.SessionLifeCycle;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Session listener that turns SDK lifecycle events into load callbacks. A kind of 0 means target
 * is a CompletableEmitter; any other kind means target is a MiniAppLoadCallback.
 */
public final class SessionLifeCycleListener implements SessionLifeCycle {
    public boolean started;
    public final int kind;
    public final Object target;

    public SessionLifeCycleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.started = false;
    }

    @Override
    public void onShown() {
        switch (kind) {
            case 0:
                // The started flag makes onComplete fire only on the first show, even if the session
                // is shown again.
                if (!started) {
                    ((CompletableEmitter) target).onComplete();
                    started = true;
                }
                break;
            default:
                if (!started) {
                    ((MiniAppLoadCallback) target).callback.onComplete();
                    started = true;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onHidden() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        switch (kind) {
            case 0:
                break;
            // This branch ignores started, so destroying the session calls onComplete again, even
            // after onShown already did.
            default:
                ((MiniAppLoadCallback) target).callback.onComplete();
                break;
        }
    }

    @Override
    public void onCreate() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
