/*
 * Lazily creates each AppConfig service holder together with the service reference it wraps, using
 * two nested class locks. The holder's class lock is always taken before the reference's lock,
 * never the reverse. A holder is published to its static instance field only after its reference
 * is attached, and it is returned while the lock is still held. So every caller, on any thread,
 * gets one fully attached holder. For example, if two threads call offerServiceHolder at once, the
 * second waits on MultiCallback.class, then finds the instance set and returns the same object.
 */
package providers;

import app.login.handlers.CompatHolder;
import app.login.handlers.MultiCallback;
import app.login.handlers.MultiCallback2;
import app.login.handlers.ResultDispatcher;
import app.login.handlers.RunnableScheduler;
import app.login.handlers.TaskCallback;
import app.login.handlers.TrackLabelFormatter;

import gateway.SsoGateway;

import handlers.AnalyticsHolder;

import services.AnalyticsRef;
import services.LoginRef;
import services.OfferRef;
import services.SearchRef;
import services.UserRef;
import services.VersionRef;

/**
 * Factories of AppConfig's service holders. Each holder is created lazily under its own class lock,
 * with its service reference created first and attached before the holder is published, so every
 * caller gets the same holder.
 */
public final class LineSink {

    public static RunnableScheduler userServiceHolder() {
        synchronized (RunnableScheduler.class) {
            if (RunnableScheduler.instance == null) {
                // Built with a null payload that is filled in below; it is published only after
                // that, so no caller ever sees the null.
                RunnableScheduler created = new RunnableScheduler(0, null);
                synchronized (UserRef.class) {
                    // A UserRef that already exists is reused, so a reference created elsewhere is
                    // shared instead of replaced.
                    if (UserRef.instance == null) {
                        UserRef.instance = new UserRef();
                    }
                    created.payload = UserRef.instance;
                }
                RunnableScheduler.instance = created;
            }
            // Read inside the lock, so the caller sees the holder with its payload already
            // attached.
            return RunnableScheduler.instance;
        }
    }

    public static MultiCallback offerServiceHolder() {
        synchronized (MultiCallback.class) {
            if (MultiCallback.instance == null) {
                synchronized (OfferRef.class) {
                    if (OfferRef.instance == null) {
                        OfferRef.instance = new OfferRef();
                    }
                    // Unlike the user holder, the reference goes into the constructor, so the
                    // holder is complete the moment it is built.
                    MultiCallback.instance = new MultiCallback(0, OfferRef.instance);
                }
            }
            return MultiCallback.instance;
        }
    }

    public static TaskCallback loginServiceHolder() {
        synchronized (TaskCallback.class) {
            if (TaskCallback.instance == null) {
                synchronized (LoginRef.class) {
                    if (LoginRef.instance == null) {
                        LoginRef.instance = new LoginRef();
                    }
                    TaskCallback.instance = new TaskCallback(0, LoginRef.instance);
                }
            }
            return TaskCallback.instance;
        }
    }

    public static ResultDispatcher miniAppServiceHolder() {
        synchronized (ResultDispatcher.class) {
            if (ResultDispatcher.instance == null) {
                synchronized (SsoGateway.class) {
                    if (SsoGateway.instance == null) {
                        SsoGateway.instance = new SsoGateway();
                    }
                    // This holder wraps an SsoGateway rather than a Ref class, created with the
                    // same check and lock.
                    ResultDispatcher.instance = new ResultDispatcher(0, SsoGateway.instance);
                }
            }
            return ResultDispatcher.instance;
        }
    }

    public static TrackLabelFormatter historyServiceHolder() {
        synchronized (TrackLabelFormatter.class) {
            if (TrackLabelFormatter.instance == null) {
                // The history holder wraps no separate reference, so one lock is enough.
                TrackLabelFormatter.instance = new TrackLabelFormatter();
            }
            return TrackLabelFormatter.instance;
        }
    }

    public static AnalyticsHolder analyticsServiceHolder() {
        synchronized (AnalyticsHolder.class) {
            if (AnalyticsHolder.instance == null) {
                // As in userServiceHolder, the reference is attached by field assignment after
                // construction and before publishing.
                AnalyticsHolder created = new AnalyticsHolder();
                synchronized (AnalyticsRef.class) {
                    if (AnalyticsRef.instance == null) {
                        AnalyticsRef.instance = new AnalyticsRef();
                    }
                    created.target = AnalyticsRef.instance;
                }
                AnalyticsHolder.instance = created;
            }
            return AnalyticsHolder.instance;
        }
    }

    public static CompatHolder searchServiceHolder() {
        synchronized (CompatHolder.class) {
            if (CompatHolder.instance == null) {
                synchronized (SearchRef.class) {
                    if (SearchRef.instance == null) {
                        SearchRef.instance = new SearchRef();
                    }
                    // Same pattern as the offer holder, with SearchRef as the wrapped reference.
                    CompatHolder.instance = new CompatHolder(0, SearchRef.instance);
                }
            }
            return CompatHolder.instance;
        }
    }

    public static MultiCallback2 versionServiceHolder() {
        synchronized (MultiCallback2.class) {
            if (MultiCallback2.instance == null) {
                synchronized (VersionRef.class) {
                    if (VersionRef.instance == null) {
                        VersionRef.instance = new VersionRef();
                    }
                    // Same pattern again, with VersionRef as the wrapped reference; each holder
                    // class has its own lock, so the factories do not block one another.
                    MultiCallback2.instance = new MultiCallback2(0, VersionRef.instance);
                }
            }
            return MultiCallback2.instance;
        }
    }
}
