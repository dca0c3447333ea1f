/*
 * Holds four untyped LiveData holders that some code writes and observers watch; the fields are
 * final, so an observer stays attached to the same holder for the presenter's whole life.
 */
package app.applist;

import androidx.lifecycle.MutableLiveData;

/**
 * State of the SDK app list that the phone-number dialog (app.offers.ui.ActionClickListener kind
 * 1) raises once a valid number was entered: logged in, to sync, to refresh and data to load.
 */
public final class AppListPresenter {
    public final MutableLiveData loginState = new MutableLiveData();
    public final MutableLiveData syncState = new MutableLiveData();
    public final MutableLiveData refreshState = new MutableLiveData();
    public final MutableLiveData dataState = new MutableLiveData();
}
