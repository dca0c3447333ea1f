/*
 * Turns a template node into an element that holds raw content text, a list of input names and
 * actions to run after rendering. parseTemplate sets context and session before init, because
 * parseOnRendered passes getSession() to the action parser. After Element's own setup, init fills
 * content, then the actions, then the inputs. getValue wraps the content with
 * VariableValue.fromString, and onRendered runs each parsed action that is not null.
 */
package ir.zennovik.appsansdk.elements.resources;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.List;


public class Template extends Element {
    static final String ATTR_CONTENT = "content";
    static final String ATTR_INPUTS = "inputs";
    public static final String NAME = "template";
    static final String ATTR_ON_RENDERED = "onrendered";
    private List<ExtendedRunnable> onRenderListeners = new ArrayList<ExtendedRunnable>();
    private String content;
    private final List<String> inputs = new ArrayList<>();

    public static Template parseTemplate(org.jsoup.nodes.Element element, ZennovikSession session) {
        Template template = new Template();
        template.setContext(session.getContext());
        template.setSession(session);
        template.init(element);
        return template;
    }

    /**
     * A content attribute wins over the node's inner HTML, so a node that has both uses only the
     * attribute.
     */
    private void parseContent(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_CONTENT)) {
            content = element.attr(ATTR_CONTENT);
        } else {
            content = element.html();
        }
    }

    /**
     * Splits on commas and trims each name, so "a, b" gives [a, b]. An empty attribute gives one
     * empty name, and without the attribute the list stays empty.
     */
    private void parseInputs(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_INPUTS)) {
            String[] inputNames = element.attr(ATTR_INPUTS).split(",");
            inputs.clear();
            for (String input : inputNames)
                inputs.add(input.trim());
        }
    }

    private void parseOnRendered(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_ON_RENDERED)) {
            onRenderListeners = ActionHelper.parseActionsAsRunnables(element.attr(ATTR_ON_RENDERED), getSession(), this);
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by callers show up here.
     */
    public List<String> getInputs() {
        return inputs;
    }

    @Override
    public VariableValue<String> getValue() {
        return VariableValue.fromString(content);
    }

    @Override
    public void init(org.jsoup.nodes.Element element) {
        super.init(element);
        parseContent(element);
        parseOnRendered(element);
        parseInputs(element);
    }

    @Override
    public void onRendered() {
        for (Runnable onRenderListener : onRenderListeners) if (onRenderListener != null) onRenderListener.run();
    }
}
