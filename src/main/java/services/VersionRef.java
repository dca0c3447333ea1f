/*
 * Holds the one process-wide VersionRef in a mutable static field that its holder fills.
 */
package services;

/**
 * Reference to the CRM super-app (version) service, used by AppConfig's version service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class VersionRef {
    public static VersionRef instance;
}
