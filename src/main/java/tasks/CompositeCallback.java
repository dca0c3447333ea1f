/*
 * Wraps another FutureCallback so that the list presenter's loading flag is cleared whichever way
 * the request ends, then forwards the result or Throwable unchanged. presenter must be an
 * AppListPresenter and handler a FutureCallback, or the casts throw.
 */
package tasks;

import com.google.common.util.concurrent.FutureCallback;

import presenters.AppListPresenter;

/**
 * Result of adding an offer to the user's mini-apps from the SDK's offer list (kind 8): the
 * presenter's loading flag, raised before the request, is lowered and the result goes on to
 * handler.
 */
public final class CompositeCallback implements FutureCallback {
    public final Object presenter;
    public final Object offer;
    public final Object handler;
    public final int kind;

    public CompositeCallback(Object presenter, Object offer, Object handler, int kind) {
        this.presenter = presenter;
        this.offer = offer;
        this.handler = handler;
        this.kind = kind;
    }

    /**
     * postValue is safe off the main thread, where the future may complete. The flag is lowered
     * before the handler runs, in both outcomes.
     */
    @Override
    public final void onSuccess(Object result) {
        ((AppListPresenter) presenter).loading.postValue(Boolean.FALSE);
        ((FutureCallback) handler).onSuccess(result);
    }

    @Override
    public final void onFailure(Throwable t) {
        ((AppListPresenter) presenter).loading.postValue(Boolean.FALSE);
        ((FutureCallback) handler).onFailure(t);
    }
}
