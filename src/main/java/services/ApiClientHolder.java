/*
 * Keeps the process's ApiClientHolder in a mutable static field that its holder assigns.
 */
package services;

/**
 * Reference to the gRPC client, held by AppConfig's settings store.
 * One instance per process, created under the class lock by its holder.
 */
public final class ApiClientHolder {
    public static ApiClientHolder instance;
}
