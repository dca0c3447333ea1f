/*
 * Keeps one process-wide list of fragments as a navigation history, shared by all callers through
 * static methods. Callers append entries with add. popBackstack shows an earlier entry in the
 * placeholder container and then drops the top entry. clearBack trims everything except the newest
 * entry, and reset swaps in a fresh empty list.
 */
package ir.zennovik.appsansdk.tools;

import app.tasks.UrlBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ir.zennovik.appsansdk.ResourceIds;

import java.util.ArrayList;

public class BackStack {

    private static ArrayList<Fragment> backstack = new ArrayList<>();

    public static void add(Fragment fragment) {
        backstack.add(fragment);
    }

    /**
     * Keeps only the newest entry. With size 4, i runs 2, 1, 0 and removes those indices, leaving
     * the old index 3. For size 0 or 1 the loop never runs.
     */
    public static void clearBack() {
        for (int i = backstack.size() - 2; i >= 0; i--)
            backstack.remove(i);
    }

    public static int getBackStackSize() {
        return backstack.size();
    }

    public static boolean popBackstack(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Sets enter and exit slides for this change; the two zeros mean no pop animations.
        ft.setCustomAnimations(ResourceIds.anim.slide_in_right, ResourceIds.anim.slide_out_left, 0, 0);
        // show the fragment just below the top of the stack
        ft.replace(ResourceIds.id.fl_instant_fragment_placeholder, (Fragment) UrlBuilder.get(backstack, 2), null);
        ft.commit();
        // Drops the top entry only after the replace is committed, and the method returns true on
        // every path that reaches the end.
        backstack.remove(backstack.size() - 1);
        return true;
    }

    public static void reset() {
        backstack = new ArrayList<>();
    }

}
