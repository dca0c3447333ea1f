/*
 * Declares an empty MiniApp class with no fields or methods.
 */
package ir.zennovik.appsansdk_web.webinterface;

public class MiniApp {
}
