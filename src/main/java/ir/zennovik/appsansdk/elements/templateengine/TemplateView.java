/*
 * Visible element named template-view that declares keys for template, condition and repeat
 * attributes; parseTemplateView only calls init, setting no context or session first.
 */
package ir.zennovik.appsansdk.elements.templateengine;

import ir.zennovik.appsansdk.elements.VisibleElement;


public class TemplateView extends VisibleElement {

    public static final String ATTR_TEMPLATE = "template";
    public static final String ATTR_TEMPLATE_CONDITION = "condition";
    public static final String ATTR_TEMPLATE_REPEAT = "repeat";
    public static final String NAME = "template-view";

    public static TemplateView parseTemplateView(org.jsoup.nodes.Element element) {
        TemplateView templateView = new TemplateView();
        templateView.init(element);
        return templateView;
    }

}
