/*
 * Element that carries the name template-repeat and adds nothing else to Element;
 * parseTemplateRepeat builds one from a node, setting context and session before init.
 */
package ir.zennovik.appsansdk.elements.templateengine;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;


public class TemplateRepeat extends Element {

    static public final String NAME = "template-repeat";

    public static TemplateRepeat parseTemplateRepeat(org.jsoup.nodes.Element element, ZennovikSession session) {
        TemplateRepeat templateRepeat = new TemplateRepeat();
        templateRepeat.setContext(session.getContext());
        templateRepeat.setSession(session);
        templateRepeat.init(element);
        return templateRepeat;
    }
}
