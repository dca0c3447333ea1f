/*
 * Walks an activity's view tree in depth-first pre-order to find, read and tap views, and drives
 * Robolectric's main looper so posted work runs between a test's steps. all, find and texts share
 * one traversal, so the first match and the order of texts follow the tree's child order. click
 * and await run queued main-thread tasks after acting. forgetSnackbars clears process-wide
 * Material state that would otherwise carry over from one test to the next.
 */
package ir.zennovik.appsansdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a test's screen holds: each view under a root, the first of a type, a shown text and a tap on it, the texts that show. */
public final class Views {
    private Views() {
    }

    /**
     * Pre-order: the root comes first, then each child's whole subtree in child order, so a root
     * with children A (holding B) and C gives [root, A, B, C]. A view that is not a group gives a
     * list of just itself.
     */
    public static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
        return views;
    }

    /** The first view of that type under a root, depth first. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The first shown text view with that text under a root. */
    public static View find(View view, String text) {
        // Hidden views never match, and the text must match whole after toString, so styled text
        // matches by its characters alone and a partial match is skipped.
        for (View v : all(view))
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
                return v;
        return null;
    }

    /** A tap on the activity's first shown text view with that text, and the main looper's tasks it posts. */
    public static void click(Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        // idle runs only the tasks already due, so messages posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's tasks until the condition holds, up to 10 s, while other threads answer. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of a 25 ms sleep give the 10 s limit; the condition is checked before each
        // round, so one that already holds costs no wait.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Material's snackbar queue is one per process and Robolectric does not reset it: a bar that an earlier test
     * left as the current one can hold back every bar after it. A test that looks for a bar starts with none.
     */
    public static void forgetSnackbars() throws ReflectiveOperationException {
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        // A null target works only because the field is static; a renamed class or field fails
        // here with a ReflectiveOperationException.
        queue.set(null, null);
    }

    /**
     * Applies the same shown-only filter as find, in pre-order, with empty texts included.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View v : all(view))
            if (v instanceof TextView && v.isShown())
                texts.add(((TextView) v).getText().toString());
        return texts;
    }
}
