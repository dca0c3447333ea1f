/*
 * Element that keeps one string taken from its value attribute; parseValue sets context and
 * session before init, and init reads the attribute after Element's own setup.
 */
package ir.zennovik.appsansdk.elements.resources;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;


public class Value extends Element {

    public final static String NAME = "value";
    public final static String ATTR_VALUE = "value";
    private String value;

    public static Value parseValue(org.jsoup.nodes.Element element, ZennovikSession session) {
        Value value = new Value();
        value.setContext(session.getContext());
        value.setSession(session);
        value.init(element);
        return value;
    }

    private void parseValue(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_VALUE))
            this.value = element.attr(ATTR_VALUE);
    }

    /**
     * Returns null when the node had no value attribute.
     */
    public String getContent() {
        return value;
    }

    @Override
    public void init(org.jsoup.nodes.Element element) {
        super.init(element);
        parseValue(element);
    }
}
