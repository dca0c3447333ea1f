/*
 * Holds a static instance slot and one untyped target field, which callers cast back to what they
 * stored.
 */
package handlers;

/**
 * AppConfig's analytics service holder: target is the log-service reference the click reports go
 * through. One instance per process, created by LineSink.
 */
public final class AnalyticsHolder {
    public static AnalyticsHolder instance;
    public Object target;
}
