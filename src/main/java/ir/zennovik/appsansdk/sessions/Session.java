/*
 * Holds a session name in one package-private field, with no methods.
 */
package ir.zennovik.appsansdk.sessions;

public class Session {

    String name;

}
