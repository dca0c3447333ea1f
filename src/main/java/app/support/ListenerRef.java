package app.support;

/**
 * A reference to the object a posted task reports to; DelayedTask's banner branch refreshes the
 * banner adapter of target once the banner list has been refilled.
 */
public final class ListenerRef {
    public final Object target;

    public ListenerRef(Object target) {
        this.target = target;
    }
}
