/*
 * Holds the current section number in index and derives text from it. Transformations.map
 * recomputes text from every new index while text is observed.
 */
package app.ui.sections;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class PageViewModel extends ViewModel {
    public final MutableLiveData index = new MutableLiveData();
    public final LiveData text = Transformations.map(index, new SectionLabelFunction());
}
