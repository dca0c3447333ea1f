/*
 * loadDaldeNix raises loading, then asks AppConfig for the user's list through a ResultDispatcher
 * of kind 6. That dispatcher receives this view model and fills its LiveData. retryCount is plain
 * public state kept for callers.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.login.handlers.ResultDispatcher;
import app.remote.AppConfig;

/**
 * The "my mini-apps" list: loadDaldeNix() asks the server for the user's mini-apps; the reply
 * arrives in daldeNix, a failure in loadError.
 */
public class MiniAppListViewModel extends ViewModel {
    public final MutableLiveData daldeNix = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData loadError = new MutableLiveData();
    public int retryCount;

    public void loadDaldeNix() {
        // postValue lets this be called from any thread; the flag is raised before the request
        // starts.
        loading.postValue(Boolean.TRUE);
        AppConfig.getInstance().getMyDaldeNix(new ResultDispatcher(6, this));
    }
}
