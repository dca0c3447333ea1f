package ir.zennovik.appsansdk.elements.resources;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.jsoup.nodes.b_2;

/**
 * Resource element that carries a single string taken from its value attribute.
 */
public class Value extends Element {

    public final static String NAME = "value";
    public final static String ATTR_VALUE = "value";
    private String value;

    public static Value parseValue(b_2 element, ZennovikSession session) {
        Value value = new Value();
        value.setContext(session.getContext());
        value.setSession(session);
        value.init(element);
        return value;
    }

    private void parseValue(b_2 element) {
        // Without the attribute the field stays null, or keeps a value set by an earlier init.
        if (element.l(ATTR_VALUE))
            this.value = element.c(ATTR_VALUE);
    }

    public String getContent() {
        return value;
    }

    @Override
    public void init(b_2 element) {
        super.init(element);
        parseValue(element);
    }
}
