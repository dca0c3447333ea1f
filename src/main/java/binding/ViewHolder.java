/*
 * A plain holder; both fields stay null until the caller assigns them.
 */
package binding;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the developer panel layout: the tabs and the pager they drive.
 */
public final class ViewHolder {
    public TabLayout tabs;
    public ViewPager pager;
}
