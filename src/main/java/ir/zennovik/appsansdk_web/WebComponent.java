/*
 * Extension element that reports it can be neither a root nor a standalone element. getRenderInfo
 * and parseElement both return null.
 */
package ir.zennovik.appsansdk_web;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ExtensionElement;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class WebComponent extends VisibleElement implements ExtensionElement {

    @Override
    public boolean canBeRoot() {
        return false;
    }

    @Override
    public ZennovikRenderInfo getRenderInfo() {
        return null;
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    public Element parseElement(org.jsoup.nodes.Element element, ZennovikSession session) {
        return null;
    }
}
