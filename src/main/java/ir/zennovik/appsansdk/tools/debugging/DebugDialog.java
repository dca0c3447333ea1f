/*
 * Shows a bottom-sheet debug panel for one mini app's latest session, split into three pages in a
 * view pager linked to a tab strip. newInstance stores the app name in the arguments, and onCreate
 * reads it back and fetches that app's last session. onCreateView hands the session to the
 * warnings, design and values pages, then wires the adapter and the tab mediator. The mediator
 * titles each tab by its position, and onDestroy detaches it and clears the adapter.
 */
package ir.zennovik.appsansdk.tools.debugging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;

public class DebugDialog extends BottomSheetDialogFragment {
    private static final String ARG_APP_NAME = "appName";
    /**
     * Stays null when no arguments were set, and every page then receives a null session.
     */
    private ZennovikSession session;
    private String appName;
    private ViewPager2 vp;
    private DebugPagesAdapter adapter;

    private TabLayout tabLayout;
    private TabLayoutMediator tabMediator;

    /**
     * Public no-arg constructor for the framework; callers should use newInstance, which carries
     * the app name in the arguments.
     */
    public DebugDialog() {
    }

    /**
     * Called by the mediator for each tab; positions other than 0, 1 and 2 get no text.
     */
    public static void configureTab(@NonNull TabLayout.Tab tab, int position) {
        setTabTitle(tab, position);
    }

    private static void setTabTitle(@NonNull TabLayout.Tab tab, int position) {
        if (position == 0)
            tab.setText("\u0647\u0634\u062f\u0627\u0631\u200c\u0647\u0627");
        else if (position == 1)
            tab.setText("\u0637\u0631\u0627\u062d\u06cc");
        else if (position == 2)
            tab.setText("\u0645\u0642\u0627\u062f\u06cc\u0631");
    }

    public static DebugDialog newInstance(String appName) {
        DebugDialog fragment = new DebugDialog();
        Bundle args = new Bundle();
        args.putString(ARG_APP_NAME, appName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appName = getArguments().getString(ARG_APP_NAME);
            // Fetched on every create, so a recreated dialog looks the app up by name again.
            session = Zennovik.getInstance().getMiniApp(appName).getLastSession();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.layout.dialog_debug, container, false);
        tabLayout = v.findViewById(ResourceIds.id.tabLayout);
        vp = v.findViewById(ResourceIds.id.viewPager);
        adapter = new DebugPagesAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        // The order pages are added fixes their positions, which must match the titles chosen for
        // positions 0, 1 and 2.
        adapter.addFragment(new WarningsDebugFragment(session));
        adapter.addFragment(new DesignDebugFragment(session));
        adapter.addFragment(new ValuesDebugFragment(session));
        vp.setAdapter(adapter);
        // Lays the pages out right to left, so page 0 sits at the right edge.
        vp.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Swiping is off, so pages change only when a tab is selected.
        vp.setUserInputEnabled(false);

        // attach builds one tab per adapter item and keeps tab selection and page selection in
        // step.
        tabMediator = new TabLayoutMediator(tabLayout, vp, (tab, position) -> configureTab(tab, position));
        tabMediator.attach();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach the mediator from the tab layout and the view pager
        tabMediator.detach();
        vp.setAdapter(null);
    }

    public class DebugPagesAdapter extends FragmentStateAdapter {

        /**
         * Page fragments in the order they were added.
         */
        private ArrayList<Fragment> arrayList = new ArrayList<>();

        public DebugPagesAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        public void addFragment(Fragment fragment) {
            arrayList.add(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Wraps the position by 3, so position 4 would return entry 1. With exactly three
            // pages, each position maps to itself.
            return arrayList.get(position % 3);
        }

        @Override
        public int getItemCount() {
            // The count is the number of added fragments, which is three here.
            return arrayList.size();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
