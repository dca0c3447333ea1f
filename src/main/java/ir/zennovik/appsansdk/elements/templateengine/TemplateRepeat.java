package ir.zennovik.appsansdk.elements.templateengine;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.jsoup.nodes.b_2;

/**
 * Element for template-repeat; adds nothing to the base Element beyond its factory.
 */
public class TemplateRepeat extends Element {

    static public final String NAME = "template-repeat";

    public static TemplateRepeat parseTemplateRepeat(b_2 element, ZennovikSession session) {
        TemplateRepeat templateRepeat = new TemplateRepeat();
        templateRepeat.setContext(session.getContext());
        templateRepeat.setSession(session);
        templateRepeat.init(element);
        return templateRepeat;
    }
}
