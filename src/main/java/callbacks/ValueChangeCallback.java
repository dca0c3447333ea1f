/*
 * A single-method interface, so a lambda can implement it.
 */
package callbacks;

/**
 * Told when the value of a view changes: the view's id, the new and the old value, and whether the
 * user made the change.
 */
public interface ValueChangeCallback {
    void onValueChanged(int viewId, String newValue, String oldValue, boolean isUserInteraction);
}
