package ir.zennovik.appsansdk;

import android.content.Context;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

/**
 * Callers receive the action name together with its session and element; the meaning of the
 * boolean result is decided by whoever reads it.
 */
public interface ActionListener {
    boolean onAction(String actionName, ZennovikSession session, Element element);

    /** Told of each action string as ActionHelper builds its runnables. */
    void onCreateActionRunnable(String action, Context context, ZennovikSession session, ViewGroup layout, Element element);
}
