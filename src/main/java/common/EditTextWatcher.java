/*
 * On success the view model reloads the list. fragment and kind are held but not read here.
 * Failures are only printed, so the list stays as it was.
 */
package common;

import app.daldenix.ui.MiniAppListFragment;

import com.google.common.util.concurrent.FutureCallback;

import viewmodels.MiniAppListViewModel;

/**
 * Callback of "remove from my mini-apps": on success the list is loaded again.
 */
public final class EditTextWatcher implements FutureCallback {
    public final MiniAppListFragment fragment;
    public final int kind;
    public final MiniAppListViewModel viewModel;

    public EditTextWatcher(MiniAppListFragment fragment, int kind, MiniAppListViewModel viewModel) {
        this.fragment = fragment;
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object result) {
        // The result itself is ignored; the reload fetches the current state.
        viewModel.loadDaldeNix();
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
    }
}
