/*
 * SDK extension whose only working hook is onRegister, which registers a RequestInputProperty
 * bound to this instance. The remaining hooks do nothing, and onCreateAction returns null for
 * every action type.
 */
package app.propertyui;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public final class RequestExtension implements ZennovikExtension {
    /**
     * Written by RequestInputProperty for each request input and read by RequestClickListener when
     * a field is tapped. A single value is shared by all such fields.
     */
    public String requestValue;

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void initialize() {
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onRegister() {
        Zennovik.getInstance().registerElementProperty(new RequestInputProperty(this));
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPageChange() {
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPageCreated(Page page, ZennovikActivityInterface zennovikActivityInterface) {
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final void onPermissionRequest() {
    }

    @Override // ir.zennovik.appsansdk.ZennovikExtension
    public final ExtendedRunnable onCreateAction(ActionType actionType, String str, ZennovikSession zennovikSession, Element element) {
        return null;
    }
}
