/*
 * SDK extension whose behavior is chosen by mode. Mode 0 registers MaterialTextInputElement in
 * onRegister and creates no actions. Any other mode registers nothing, and onCreateAction turns
 * matching "sso/refresh_token" actions into a RefreshSessionRunnable. initialize, onPageChange,
 * onPageCreated and onPermissionRequest switch on mode with no cases, so they do nothing. The
 * private handlers have empty bodies.
 */
package app.zennovik.ext;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public final class SsoExtension implements ZennovikExtension {
    public final int mode;

    /**
     * mode is fixed at construction and decides the result of every switch in the class.
     */
    public SsoExtension(int mode) {
        this.mode = mode;
    }

    private void onError() {
    }

    private void onLogin() {
    }

    private void onLogout() {
    }

    private void onPageLoad(Page page, ZennovikActivityInterface zennovikActivityInterface) {
    }

    private void onPageUnload(Page page, ZennovikActivityInterface zennovikActivityInterface) {
    }

    private void onPause() {
    }

    private void onResume() {
    }

    private void onShutdown() {
    }

    private void onStartup() {
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void initialize() {
        switch (this.mode) {
        }
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final ExtendedRunnable onCreateAction(ActionType actionType, String action, ZennovikSession zennovikSession, Element element) {
        switch (this.mode) {
            case 0:
                return null;
            default:
                // An action matches only when its type is not NONE, it starts with "sso/", and the
                // text after those 4 characters starts with "refresh_token". For example,
                // "sso/refresh_token" and "sso/refresh_tokenX" match, while "sso/login" and
                // "refresh_token" return null.
                return (actionType == ActionType.ACTION_TYPE_NONE || !action.startsWith("sso/") || !action.substring(4).startsWith("refresh_token")) ? null : new ir.zennovik.appsansdk.actions.RefreshSessionRunnable(2);
        }
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPageChange() {
        switch (this.mode) {
        }
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPageCreated(Page page, ZennovikActivityInterface zennovikActivityInterface) {
        switch (this.mode) {
        }
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPermissionRequest() {
        switch (this.mode) {
        }
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onRegister() {
        switch (this.mode) {
            case 0:
                // Registration puts the element into the shared Zennovik instance, so only a
                // mode-0 extension adds the "material-textinput" element.
                Zennovik.getInstance().registerElement(new MaterialTextInputElement());
                return;
            default:
                return;
        }
    }
}
