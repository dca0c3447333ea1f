/*
 * Static forwarder that asks the listener whether the given session holder is available.
 */
package app.media;

public abstract class MediaUtil {
    public static boolean isAvailable(DialogDismissListener dialogDismissListener, SessionHolder sessionHolder) {
        return dialogDismissListener.isAvailable(sessionHolder);
    }
}
