/*
 * Declares an empty public class with no state and no behaviour.
 */
package ir.zennovik.appsansdk.sessions;

public class SessionManager {
}
