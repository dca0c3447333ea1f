package app.ui.sections;

import android.content.Context;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.j0_2;

public final class SectionsPagerAdapter extends j0_2 {
    /**
     * One title per tab; their order matches the order of the pages.
     */
    public static final int[] TAB_TITLES = {2132017719, 2132017720};
    public final Context context;

    public SectionsPagerAdapter(Context context, e0_2 fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }
}
