/*
 * Extension entry point whose only active hook is onRegister, which registers WebPage and
 * WebComponent instances with Zennovik.getInstance(). Its other hooks do nothing, and
 * onCreateAction returns null for every action.
 */
package ir.zennovik.appsansdk_web;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class ZennovikWebExtension implements ZennovikExtension {

    @Override
    public void initialize() {

    }

    @Override
    public void onRegister() {
        // The registered WebPage serves as a prototype: its parseElement creates a new page for
        // each tag rather than reusing this instance.
        Zennovik.getInstance().registerElement(new WebPage());
        Zennovik.getInstance().registerElement(new WebComponent());
    }

    @Override
    public void onPermissionRequest() {

    }

    @Override
    public void onPageCreated(Page page, ZennovikActivityInterface zennovikActivityInterface) {

    }

    @Override
    public void onPageChange() {

    }

    @Override
    public ExtendedRunnable onCreateAction(ActionType actionType, String command, ZennovikSession session, Element element) {
        return null;
    }
}
