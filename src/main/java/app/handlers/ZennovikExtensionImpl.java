/*
 * Links the app's stored token to the Zennovik SDK. When the action type is NONE, onCreateAction
 * returns a MapActionRunnable for an action string that begins with sso/refresh_token, and null
 * for every other action. onCreateBind answers the sso/token binding from the payload of the
 * shared RunnableScheduler empty instance, which MainActivityCallbacks fills after login. Other
 * bindings fall back to the interface default, and the remaining callbacks do nothing.
 */
package app.handlers;

import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.briralin.app.activities.MainActivity;

import app.maps.callbacks.MapActionRunnable;

import app.login.handlers.RunnableScheduler;

public final class ZennovikExtensionImpl implements ZennovikExtension {

    public final MainActivity mainActivity;

    public ZennovikExtensionImpl(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    // ir.zennovik.appsansdk.ZennovikExtension
    public final ExtendedRunnable onCreateAction(ActionType actionType, String str, ZennovikSession zennovikSession, Element element) {
        // Only prefixes are checked, so "sso/refresh_token" and "sso/refresh_token_x" both match.
        // "SSO/refresh_token" does not match, because startsWith is case-sensitive, unlike the
        // equalsIgnoreCase test in onCreateBind.
        if (ActionType.ACTION_TYPE_NONE == actionType && str.startsWith("sso/")) {
            if (str.substring(4).startsWith("refresh_token")) {
                return new MapActionRunnable(this, 4, zennovikSession);
            }
        }
        return null;
    }

    @Override
    // ir.zennovik.appsansdk.ZennovikExtension
    public final String onCreateBind(String str, ZennovikSession zennovikSession) {
        if (str.equalsIgnoreCase("sso/token")) {
            // Returns whatever was last stored in the shared payload, cast to String.
            return (String) RunnableScheduler.getEmptyInstance().payload;
        }
        return ZennovikExtension.super.onCreateBind(str, zennovikSession);
    }

    @Override
    public final void onPageChange() {
    }

    @Override
    public final void onPageCreated(Page page, ZennovikActivityInterface zennovikActivityInterface) {
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void onPermissionRequest() {
    }

    @Override
    public final void onRegister() {
    }
}
