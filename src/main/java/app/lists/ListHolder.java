/*
 * Two LiveData channels that a loader sets and a screen observes, one for the loaded list and one
 * for its failure.
 */
package app.lists;

import androidx.lifecycle.MutableLiveData;

/**
 * A list loaded off the main thread for a screen: the list arrives in subject, a failure in error.
 */
public class ListHolder {
    public final MutableLiveData subject = new MutableLiveData();
    public final MutableLiveData error = new MutableLiveData();
}
