/*
 * Holds the one process-wide SearchRef in a mutable static field that its holder fills.
 */
package services;

/**
 * Reference to the CRM mini-app search service, used by AppConfig's search service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class SearchRef {
    public static SearchRef instance;
}
