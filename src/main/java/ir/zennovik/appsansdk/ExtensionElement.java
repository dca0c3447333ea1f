/*
 * Contract for a pluggable element type: it parses a jsoup node within a session and reports its
 * name, render info and placement rules.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public interface ExtensionElement {
    boolean isStandAlone();
    boolean canBeRoot();
    Element parseElement(org.jsoup.nodes.Element element, ZennovikSession session);
    ZennovikRenderInfo getRenderInfo();
    String getName();
}
