/*
 * Lists logged entries for the debug panel, filtered by a row of text tabs. onViewCreated collects
 * the tab views from the row, gives each one a click handler and clicks the last one. A click
 * resets every tab background and highlights the clicked view. It then maps the tab's label to a
 * log mode and rebuilds the list from the shared log manager for that mode. Whether the list or
 * the empty-state frame shows depends on the manager's error count, not on the size of the
 * filtered list.
 */
package ir.zennovik.appsansdk.tools.debugging;

import app.daldenix.ui.MiniAppAdapter;

import androidx.core.content.res.ResourcesCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;

import java.util.ArrayList;

public class WarningsDebugFragment extends Fragment {

    /**
     * Filled from the tab row's children in onViewCreated and read on every click.
     */
    private ArrayList<AppCompatTextView> tabs;
    private View rootView;
    private FrameLayout flNoWarning;
    private RecyclerView rv;
    /**
     * Last applied filter, updated by setUpRecyclerViewData; it starts as all.
     */
    private LogMode mode = LogMode.all;

    private final ZennovikSession session;

    public static final String ARG_OBJECT = "object";

    public WarningsDebugFragment() {
        this.session = null;
    }

    public WarningsDebugFragment(ZennovikSession session) {
        this.session = session;
    }

    /**
     * Maps a tab to a filter by comparing its label text, so renaming a label makes it fall back
     * to all.
     */
    private LogMode getTabType(AppCompatTextView tab) {
        // Each branch compares the exact label with equals, so spacing and characters must match
        // the layout text precisely.
        if ("\u0647\u0645\u0647".equals(tab.getText().toString()))
            return LogMode.all;
        else if ("\u0644\u0627\u06af \u0647\u0627".equals(tab.getText().toString()))
            return LogMode.logs;
        else if ("\u0647\u0634\u062f\u0627\u0631 \u0647\u0627".equals(tab.getText().toString()))
            return LogMode.warnings;
        else if ("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627".equals(tab.getText().toString()))
            return LogMode.requests;
        else if ("\u062e\u0637\u0627 \u0647\u0627".equals(tab.getText().toString()))
            return LogMode.errors;
        return LogMode.all;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_debug_warnings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        flNoWarning = view.findViewById(ResourceIds.id.fl_no_warning);
        rv = view.findViewById(ResourceIds.id.rv_warnings);

        tabs = new ArrayList<>();
        // get linear layout
        LinearLayoutCompat l = view.findViewById(ResourceIds.id.ll_tabs);
        // adding all views in tabs
        for (int i = 0; i < l.getChildCount(); i++) {
            // The cast assumes every child of the row is an AppCompatTextView.
            AppCompatTextView v = (AppCompatTextView) l.getChildAt(i);
            tabs.add(v);
            // Passes the same view both as the label source and as the view to highlight.
            v.setOnClickListener(v1 -> handleTabClick(v, v1));
        }
        // select the last tab initially
        l.getChildAt(l.getChildCount() - 1).performClick();
    }

    /** For click listeners outside the fragment (app.comments.PayloadClickListener action 5). */
    public static void onTabClicked(WarningsDebugFragment fragment, AppCompatTextView tab, View v) {
        // Delegates to the private handler, which needs onViewCreated to have filled tabs and
        // found the list view first.
        fragment.handleTabClick(tab, v);
    }

    private void handleTabClick(AppCompatTextView tab, View v) {
        // Every tab gets the plain background before the clicked view gets the selected one, so
        // only one tab looks selected.
        for (AppCompatTextView tabV : tabs)
            tabV.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), ResourceIds.drawable.bg_logs_tab, null));
        v.setBackground(ResourcesCompat.getDrawable(getResources(), ResourceIds.drawable.bg_logs_tab_selected, null));
        // The filter comes from the label of tab, not of v; the internal listeners pass the same
        // view for both.
        setUpRecyclerViewData(getTabType(tab));
    }

    private void setUpRecyclerViewData(LogMode mode) {
        this.mode = mode;
        // A new layout manager and adapter are created on each tab click, replacing the previous
        // ones.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives this fragment, the context and the log list for the chosen mode.
        rv.setAdapter(new MiniAppAdapter(WarningsDebugFragment.this, getContext(), ZennovikLogManager.getInstance().getLogList(mode)));
        // An error count of zero shows the empty-state frame and hides the list with INVISIBLE, so
        // the list keeps its layout space.
        if (ZennovikLogManager.getInstance().errorCount() > 0) {
            flNoWarning.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else {
            flNoWarning.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }
}
