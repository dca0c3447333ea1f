/*
 * Connects a session to renderer callbacks: the first parent group created becomes the session's
 * parentGroup, and a finished render whose group is an Element tells the renderer the session is
 * ready.
 */
package ir.zennovik.appsansdk.models.structure;

import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ParentElement;

public final class SessionRenderCallback implements ZennovikRenderer.RenderCallback {
    public final ZennovikSession session;

    public SessionRenderCallback(ZennovikSession session) {
        this.session = session;
    }

    @Override
    public final void onParentGroupCreated(ParentElement parentElement) {
        // Only the first group is kept; later groups leave an already set parentGroup unchanged.
        if (session.parentGroup == null) {
            session.parentGroup = parentElement;
        }
    }

    @Override
    public final void onRendered(ParentElement parentGroup) {
        // Groups that are not Elements are not reported.
        if (parentGroup instanceof Element) {
            ZennovikRenderer.notifySessionReady((Element) parentGroup);
        }
    }
}
