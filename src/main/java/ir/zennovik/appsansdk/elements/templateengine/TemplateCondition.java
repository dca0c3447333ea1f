package ir.zennovik.appsansdk.elements.templateengine;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;


/**
 * Its NAME differs from TemplateRepeat.NAME, so a lookup by name can tell the two
 * apart.
 */
public class TemplateCondition extends Element {

    static public final String NAME = "template-condition";

    public static TemplateCondition parseTemplateCondition(org.jsoup.nodes.Element element, ZennovikSession session) {
        TemplateCondition templateCondition = new TemplateCondition();
        templateCondition.setContext(session.getContext());
        templateCondition.setSession(session);
        templateCondition.init(element);
        return templateCondition;
    }
}
