/*
 * Keeps the mini-app list screens' observable state in LiveData fields, in one instance per
 * process. getInstance creates that instance and registers a SessionRecord for it with AppConfig.
 * load raises the loading flag and asks AppConfig for the catalogs with a callback bound to this
 * presenter. onStateChanged clears the shown catalog and its error, and onRefresh resets the page
 * index.
 */
package presenters;

import androidx.lifecycle.MutableLiveData;

import app.login.handlers.MultiCallback;
import app.login.handlers.TaskCallback;
import app.remote.AppConfig;

/**
 * State of the mini-app list screens: the catalog list with its loading flag and error, and one
 * catalog's page. Values are posted, because the gRPC callbacks that fill them run off the main
 * thread. One instance per process, registered with AppConfig so a login reloads it.
 */
public final class AppListPresenter {
    public static AppListPresenter instance;
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData error = new MutableLiveData();
    public final MutableLiveData catalogList = new MutableLiveData();
    public final MutableLiveData catalogLoading = new MutableLiveData();
    public final MutableLiveData catalogError = new MutableLiveData();
    public final MutableLiveData catalog = new MutableLiveData();
    // A catalog or catalog list shown by the trending view.
    public final MutableLiveData itemState = new MutableLiveData();
    // Reload flag of the catalog page; true fetches the catalog again.
    public final MutableLiveData offersData = new MutableLiveData();
    // The offer service, which fetches one catalog.
    public final MultiCallback repository = AppConfig.getInstance().offerService;
    // Page of the catalog list shown; 0 is the first.
    public int pageIndex;

    /**
     * Synchronized, so the SessionRecord is added exactly once even when two threads ask first at
     * the same time.
     */
    public static synchronized AppListPresenter getInstance() {
        if (instance == null) {
            instance = new AppListPresenter();
            AppConfig.getInstance().sessionRecords.add(new SessionRecord(instance));
        }
        return instance;
    }

    /**
     * Loads the catalog list; the result lands in TaskCallback kind 6.
     */
    public void load() {
        // postValue rather than setValue, so load may run on any thread; observers see true later
        // on the main thread.
        loading.postValue(Boolean.TRUE);
        AppConfig.getInstance().getCatalogs(new TaskCallback(6, this));
    }

    /**
     * The login state changed: the catalog page shown for the old state is dropped.
     */
    public void onStateChanged() {
        catalog.postValue(null);
        // Both are cleared so that neither the old page nor the old error stays on screen for the
        // new login state.
        catalogError.postValue(null);
    }

    /**
     * A reload started from the first page.
     */
    public void onRefresh() {
        // Only the index is reset; fetching again is left to the caller.
        pageIndex = 0;
    }
}
