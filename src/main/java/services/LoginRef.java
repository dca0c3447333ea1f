/*
 * Holds the one process-wide LoginRef in a mutable static field that its holder fills.
 */
package services;

/**
 * Reference to the CRM user (login) service, used by AppConfig's login service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class LoginRef {
    public static LoginRef instance;
}
