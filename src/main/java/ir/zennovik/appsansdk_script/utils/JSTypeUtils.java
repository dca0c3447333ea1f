/*
 * Declares a utility class with no members.
 */
package ir.zennovik.appsansdk_script.utils;

public class JSTypeUtils {

}
