/*
 * A mutable holder, so the dialog can be set after the holder has been shared.
 */
package util;

/** Holds the dialog that TaggedCallback closes when the Completable it observes ends. */
public final class DialogHolder {
    public Object dialog;
}
