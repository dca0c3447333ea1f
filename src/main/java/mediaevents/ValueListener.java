/*
 * Callback interface whose single method receives a delivered value.
 */
package mediaevents;

/**
 * Receives the value of a ValueProvider (TaskDispatcher kind 5).
 */
public interface ValueListener {
    void onValue(Object value);
}
