/*
 * Carries out one user action for a mini-app session. It picks the work from the action type's
 * ordinal: it either shows the progress bar and sends a command or an interaction through the
 * owning AppConfig, or it parses a prefixed path and asks the AppConfig singleton to open another
 * mini app. Each run builds one OfferClickAction from this runnable, the session's app name and
 * the session id, and hands it to whichever request call is made. Exceptions raised on the way are
 * caught and logged, never thrown to the caller.
 */
package app.remote;

import app.parcel.OfferClickAction;

import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.engine.intr.Environment;

public final class ActionRunnable extends ExtendedRunnable {

    /**
     * Receives the command and interaction requests; the path cases call AppConfig.getInstance()
     * instead of this field.
     */
    public final AppConfig owner;
    public final ZennovikSession session;
    public final ActionType type;

    public final String path;
    /**
     * Passed on only in the interaction case; the other cases ignore it.
     */
    public final Element element;
    public ActionRunnable(AppConfig owner, ZennovikSession session, ActionType type, String path, Element element) {
        super();
        this.owner = owner;
        this.session = session;
        this.type = type;
        this.path = path;
        this.element = element;
    }

    /**
     * Always reports that the action can be carried out; nothing here checks state first.
     */
    public boolean canDone() {
        return true;
    }

    public void run() {
        final AppConfig owner = this.owner;
        final ZennovikSession session = this.session;

        try {
            // Built before the switch so every branch shares it; the path branches set its
            // targetApp before they send their request.
            final OfferClickAction onSuccess = new OfferClickAction(this, session.getApp().getAppName(), session.getSessionId());
            String target;
            String name;
            String version;
            String[] split;
            // cases are raw ActionType ordinals
            switch (type.ordinal()) {
                // An ordinal other than these three cases leaves the switch without showing
                // progress or sending anything.
                case 0:
                    session.getApp().showProgressBar();
                    owner.sendCommand(path, session, onSuccess);
                    break;
                case 11:
                    session.getApp().showProgressBar();
                    owner.sendInteraction(path, session, onSuccess, element);
                    break;
                case 22:
                    // A path such as "zennovik/shop/2" opens mini app shop at version 2, and
                    // "zennovik/shop" opens the current shop.
                    if (path.startsWith("zennovik/")) {
                        session.getApp().showProgressBar();
                        // Removing the prefix leaves either a name or a name and version; for
                        // "shop/2", indexOf("/") is 4, so targetApp becomes "shop", split gives
                        // name "shop" and version "2", and dispatchRequest gets a null
                        // Environment.
                        target = path.replace("zennovik/", "");
                        if (target.contains("/")) {
                            onSuccess.targetApp = target.substring(0, target.indexOf("/"));
                            split = target.split("/");
                            // With a trailing slash, as in "zennovik/shop/", split drops the empty
                            // trailing part, so split[1] throws; the catch below logs the error.
                            name = split[0];
                            version = split[1];
                            if (version == null) {
                                AppConfig.getInstance()
                                        .startSdkRequest(
                                                name,
                                                onSuccess
                                        );
                                break;
                            } else {
                                AppConfig.getInstance()
                                        .dispatchRequest(
                                                name,
                                                version, (Environment) null,
                                                onSuccess
                                        );
                                break;
                            }
                        } else {
                            // Without a slash the whole remainder is the app name, and no version
                            // is sent.
                            onSuccess.targetApp = target;
                            AppConfig.getInstance()
                                    .startSdkRequest(
                                            target,
                                            onSuccess
                                    );
                            break;
                        }
                    }
                    // Reached only when the path did not start with "zennovik/"; the same parsing
                    // applies, but opens in the DEVELOPING environment.
                    if (path.startsWith("appsandev/")) {
                        session.getApp().showProgressBar();
                        target = path.replace("appsandev/", "");
                        if (target.contains("/")) {
                            onSuccess.targetApp = target.substring(0, target.indexOf("/"));
                            split = target.split("/");
                            name = split[0];
                            version = split[1];
                            if (version == null) {
                                AppConfig.getInstance()
                                        .startRequest(
                                                name,
                                                Environment.DEVELOPING,
                                                onSuccess
                                        );
                            } else {
                                AppConfig.getInstance().dispatchRequest(
                                        name,
                                        version,
                                        Environment.DEVELOPING,
                                        onSuccess
                                );
                            }
                        } else {
                            // As in the branch above, a bare name sends no version, but here the
                            // request goes through startRequest in the developing environment.
                            onSuccess.targetApp = target;
                            AppConfig.getInstance()
                                    .startRequest(target, Environment.DEVELOPING, onSuccess);
                            break;
                        }
                    }
                    // Reached when neither prefix matches, in which case the action does nothing,
                    // and after the developing branch's versioned request.
                    break;
            }
        } catch (Exception e) {
            // Parsing failures and failures of the request calls end here; the message goes to the
            // SDK log, the stack trace is printed, and run returns normally.
            ZennovikLogManager.getInstance().addError(e.getMessage());
            e.printStackTrace();
        }
    }
}
