/*
 * Exposes the dashboard text as untyped LiveData, which observers can watch across configuration
 * changes.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The dashboard's view model: the text the dashboard shows.
 */
public class AppsanRunnable extends ViewModel {
    public final MutableLiveData text = new MutableLiveData();
}
