/*
 * Supplies the pager's pages and their tab titles, with the page count taken from TAB_TITLES. Each
 * page gets a bundle carrying its 1-based section_number.
 */
package app.ui.sections;

import android.content.Context;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The length of this array sets getCount, so adding a title adds a page. Every position after
     * 0 builds a PlaceholderFragment.
     */
    public static final int[] TAB_TITLES = {2132017719, 2132017720};
    public final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * Page n (from 1) has section_number n: the first a SectionFragment, the second the
     * PlaceholderFragment (the SDK's catalog views).
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new SectionFragment() : new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie inside TAB_TITLES, otherwise ArrayIndexOutOfBoundsException is thrown.
        // The count from getCount keeps requests within 0 to length - 1.
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
