/*
 * Base class for actions that form a tree. Each runnable can hold children to run once it is done,
 * siblings that must all be done before that happens, sub-runnables consulted for data, an
 * optional parent and a completion listener. fromList groups a list under a root, and each
 * member's listener reports completion back to that root. done() is where a finished runnable
 * releases its children, and subclasses opt into completion tracking by overriding canDone.
 */
package ir.zennovik.appsansdk.actions;

import app.core.MultiCallback;

import ir.zennovik.appsansdk.databinding.VariableValue;

import java.util.ArrayList;
import java.util.List;

public abstract class ExtendedRunnable implements Runnable {
    /**
     * Fields area
     */

    List<ExtendedRunnable> children;
    /**
     * Siblings gate done(): children and the listener fire only once every sibling reports isDone.
     */
    List<ExtendedRunnable> siblings;
    /**
     * Searched by getData before children when looking for a value.
     */
    List<ExtendedRunnable> subRunnables;
    private VariableValue<?> data;
    private ExtendedRunnable parentRunnable;
    private boolean done;
    private boolean waitingForSiblings;
    private OnDoneListener onDoneListener;

    /**
     * Public constructor area
     */

    public ExtendedRunnable() {
        this.subRunnables = new ArrayList<>();
        this.children = new ArrayList<>();
        this.siblings = new ArrayList<>();
        data = null;
        parentRunnable = null;
        done = false;
        waitingForSiblings = false;
        onDoneListener = null;
    }

    public ExtendedRunnable(ExtendedRunnable parentRunnable) {
        this.subRunnables = new ArrayList<>();
        this.children = new ArrayList<>();
        this.siblings = new ArrayList<>();
        data = null;
        this.parentRunnable = parentRunnable;
        this.done = false;
        this.waitingForSiblings = false;
        this.onDoneListener = null;
    }

    public ExtendedRunnable(VariableValue<?> data) {
        this.subRunnables = new ArrayList<>();
        this.children = new ArrayList<>();
        this.siblings = new ArrayList<>();
        parentRunnable = null;
        this.done = false;
        this.waitingForSiblings = false;
        this.onDoneListener = null;
        this.data = data;
    }

    public ExtendedRunnable(ExtendedRunnable parentRunnable,VariableValue<?> data) {
        this.subRunnables = new ArrayList<>();
        this.children = new ArrayList<>();
        this.siblings = new ArrayList<>();
        this.parentRunnable = parentRunnable;
        this.done = false;
        this.waitingForSiblings = false;
        this.onDoneListener = null;
        this.data = data;
    }

    /**
     * Methods area
     */

    public static ExtendedRunnable fromList(List<ExtendedRunnable> runnables) {
        // Null entries get no listener, and an empty list still yields a root.
        SessionActionRunnable root = new SessionActionRunnable(runnables); // Root action will create for storing values
        //  Each sub runnable reports completion to the root
        for (ExtendedRunnable r : runnables) if (r != null) r.setOnDoneListener(new MultiCallback(2, root));
        return root;
    }

    public static void finish(SessionActionRunnable root) {
        ExtendedRunnable.markDone(root);
    }

    private static void markDone(ExtendedRunnable rootRunnable) {
        rootRunnable.done();
    }

    public void addSibling(ExtendedRunnable siblingAction) {
        siblings.add(siblingAction);
    }

    /**
     * Defaults to false, which makes isDone true from the start; a subclass returns true so that
     * it is waited on as a sibling.
     */
    public boolean canDone() {
        return false;
    }

    public void done() {
        // Children run synchronously, in list order, on the calling thread, before the listener is
        // notified. If any sibling is not yet done, neither happens and waitingForSiblings is set
        // instead, but this runnable is marked done either way. Example: with sibling A done and
        // sibling B whose canDone is true but which has not finished, calling done() only sets the
        // flag.
        boolean done = true;
        for (ExtendedRunnable a : siblings) done &= a.isDone();
        if (done) {
            for (ExtendedRunnable a : this.children)
                a.run();
            if (onDoneListener != null) {
                onDoneListener.onDone();
            }
        } else this.waitingForSiblings = true;
        this.done = true;
    }

    public void failed() {}

    public VariableValue<?> getData() {
        // Returns the first non-null data found in sub-runnables, then in children, searching each
        // one recursively, and otherwise falls back to this runnable's own data. Entries in
        // children are read without a null check, unlike those in subRunnables.
        VariableValue<?> v = null;
        for (ExtendedRunnable s : subRunnables)
            if (s != null && s.getData() != null) {
                v = s.getData();
                break;
            }
        if (v == null) for (ExtendedRunnable s : children)
            if (s.getData() != null) {
                v = s.getData();
                break;
            }
        if (v != null) return v;
        else return this.data;
    }

    public ExtendedRunnable getParentRunnable() {
        return parentRunnable;
    }

    public boolean isDone() {
        return !canDone() || done;
    }

    public boolean isWaitingForSiblings() {
        return waitingForSiblings;
    }

    public void removeSibling(ExtendedRunnable siblingAction) {
        siblings.remove(siblingAction);
    }

    public void run(ExtendedRunnable parent) {
        // Records the caller as parent before running, replacing any parent set earlier.
        parentRunnable = parent;
        run();
    }

    public void setData(VariableValue<?> data) {
        this.data = data;
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    public void setParentRunnable(ExtendedRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    /**
     * Nested classes area
     */

    public interface OnDoneListener {
        void onDone();
    }
}
