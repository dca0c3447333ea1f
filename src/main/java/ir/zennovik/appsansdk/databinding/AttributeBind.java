/*
 * Immutable grouping of an element, one of its attribute names and a variable name; the
 * constructor takes the attribute before the variable name.
 */
package ir.zennovik.appsansdk.databinding;

import ir.zennovik.appsansdk.elements.Element;

public class AttributeBind {
    private final Element element;
    private final String variableName;
    private final String attribute;

    public AttributeBind(Element element, String attribute, String variableName) {
        this.element = element;
        this.attribute = attribute;
        this.variableName = variableName;
    }
}
