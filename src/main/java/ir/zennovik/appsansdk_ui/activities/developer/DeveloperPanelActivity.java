/*
 * Builds the developer panel by inflating its layout by hand and checking that three required
 * children exist: the tab bar, a second view and the view pager. The tab bar and pager go into a
 * ViewHolder. The pager then gets a SectionsPagerAdapter and the tabs are linked to it. If any
 * check fails, the method throws instead of showing the screen.
 */
package ir.zennovik.appsansdk_ui.activities.developer;

import app.ui.sections.SectionsPagerAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import binding.ViewHolder;

public class DeveloperPanelActivity extends AppCompatActivity {
    public ViewHolder viewHolder;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558432, null, false);
        // every required child must be present, otherwise the missing id is reported
        int missingId = 2131362678;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, 2131362678);
        if (tabs != null) {
            missingId = 2131362739;
            // This child is only checked for presence and is not kept in the holder.
            if (ViewBindings.findChildViewById(view, 2131362739) != null) {
                missingId = 2131362859;
                ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, 2131362859);
                if (pager != null) {
                    // The cast requires the layout's root element to be a CoordinatorLayout.
                    CoordinatorLayout root = (CoordinatorLayout) view;
                    ViewHolder newHolder = new ViewHolder();
                    newHolder.tabs = tabs;
                    newHolder.pager = pager;
                    viewHolder = newHolder;
                    // The content is set only after every check passes, so a failed check throws
                    // before anything is shown.
                    setContentView(root);

                    SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());

                    ViewPager viewPager = (ViewPager) viewHolder.pager;
                    // setupWithViewPager below builds its tabs from the adapter set here.
                    viewPager.setAdapter(sectionsPagerAdapter);

                    ((TabLayout) viewHolder.tabs).setupWithViewPager(viewPager);
                    return;
                }
            }
        }
        // getResourceName turns the missing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
