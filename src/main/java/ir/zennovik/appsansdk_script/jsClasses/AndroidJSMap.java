/*
 * Declares an empty public class with no fields or methods.
 */
package ir.zennovik.appsansdk_script.jsClasses;

public class AndroidJSMap {
}
