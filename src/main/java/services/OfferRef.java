/*
 * Keeps the process's OfferRef in a mutable static field that its holder assigns.
 */
package services;

/**
 * Reference to the CRM offer service, used by AppConfig's offer service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class OfferRef {
    public static OfferRef instance;
}
