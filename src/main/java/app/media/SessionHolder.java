/*
 * Immutable wrapper around one Session, passed to availability checks such as
 * MediaUtil.isAvailable.
 */
package app.media;

public final class SessionHolder {
    public final Session session;

    public SessionHolder(Session session) {
        this.session = session;
    }
}
