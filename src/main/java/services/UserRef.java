/*
 * Keeps the process's single UserRef in a mutable static field that its holder assigns.
 */
package services;

/**
 * Reference to the CRM mini-app service of the user's own mini-apps, used by AppConfig's user service holder.
 * One instance per process, created under the class lock by its holder.
 */
public final class UserRef {
    public static UserRef instance;
}
