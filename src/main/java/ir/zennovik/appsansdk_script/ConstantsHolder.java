/*
 * A final class with only a private constructor, so it cannot be instantiated.
 */
package ir.zennovik.appsansdk_script;

public final class ConstantsHolder {
    private ConstantsHolder() {
    }

}
