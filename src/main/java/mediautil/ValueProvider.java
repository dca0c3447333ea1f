/*
 * Interface whose single method returns the provider's current value.
 */
package mediautil;

/**
 * Source whose current value TaskDispatcher kind 5 passes to a ValueListener on the main thread.
 */
public interface ValueProvider {
    Object currentValue();
}
