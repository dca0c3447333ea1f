package app.ui.sections;

import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.t_2;

/**
 * The label text is derived from index, so it changes whenever index is set.
 */
public final class PageViewModel extends Z_2 {
    public final E_2 index = new E_2();
    public final D_2 text = t_2.j(index, new SectionLabelFunction());
}
