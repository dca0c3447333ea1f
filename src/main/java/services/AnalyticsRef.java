/*
 * Holds the one process-wide AnalyticsRef in a mutable static field that its holder fills.
 */
package services;

/**
 * Reference to the CRM log service, used by AppConfig's analytics service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class AnalyticsRef {
    public static AnalyticsRef instance;
}
