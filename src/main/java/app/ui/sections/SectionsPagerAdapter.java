package app.ui.sections;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * One title per tab; their order matches the order of the pages.
     */
    public static final int[] TAB_TITLES = {2132017719, 2132017720};
    public final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }
}
