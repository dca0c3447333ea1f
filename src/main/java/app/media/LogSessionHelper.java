/*
 * Copies the session's media log-session id into the fragment's MediaFormat under
 * "log-session-id". The format is left untouched when the id is LOG_SESSION_ID_NONE.
 */
package app.media;

import android.media.metrics.LogSessionId;

import app.session.LogSession;
import app.session.SessionIdentity;

public abstract class LogSessionHelper {
    public static void setLogSessionId(OffersFragment offersFragment, SessionIdentity sessionIdentity) {
        LogSession logSession = sessionIdentity.logSession;
        LogSessionId logSessionId = logSession.logSessionId;
        // NONE means no session is attached, so no key is written for it.
        if (logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            return;
        }
        offersFragment.mediaFormat.setString("log-session-id", logSessionId.getStringId());
    }
}
