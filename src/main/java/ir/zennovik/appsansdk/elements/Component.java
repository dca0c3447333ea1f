/*
 * Represents a reusable component, loaded by name through ComponentManager, as one element in the
 * tree. It starts as an invisible Placeholder view. When the loaded root element is passed to add,
 * the Component either takes over the root's view or places the root's view next to the
 * placeholder in the placeholder's parent. Child lookup, child lists and the view group all come
 * from that root element. Every lifecycle callback runs on the superclass first and then on the
 * root. A separate path, applyComponentAttributes, records the inputs, outputs and binds declared
 * in a jsoup Document in three maps keyed by name.
 */
package ir.zennovik.appsansdk.elements;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import media.subtitle.ComponentBind;
import ir.zennovik.appsansdk.ComponentManager;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;
import org.jsoup.nodes.Document;
import variables.CertConverter;
import variables.ComponentOutput;
import androidx.constraintlayout.widget.Placeholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Component extends VisibleElement implements ElementGroup {
    private static final String ATTR_ON_FAILURE = "onfailure";
    private static final String ATTR_ON_LOADED = "onloaded";
    private static final String ATTR_SKIP_CACHE = "skipcache";
    public static final String NAME = "component";

    /**
     * Stays null until add is called, and each later add replaces it. Every delegating method
     * checks it for null, or for ElementGroup, before using it.
     */
    Element containedElement; // This is the root Element of this component


    /**
     * Keyed by each entry's name attribute. If two entries share a name, the later one replaces
     * the earlier. An entry with no name is stored under jsoup's default attribute value.
     */
    Map<String, CertConverter> inputAttributes = new HashMap<>();
    Map<String, ComponentOutput> outputAttributes = new HashMap<>();
    Map<String, ComponentBind> bindAttributes = new HashMap<>();

    public Component() {
        this.setName(NAME);
    }

    /**
     * Does nothing when the document has no export-component section.
     */
    public static void applyComponentAttributes(Document document, Component component){
        //getting component inputs, outputs and binds
        component.loadComponentAttributes(document);
    }

    /**
     * Checks only the direct children of the Document, compares tag names ignoring case and
     * returns the first match. Returns null when nothing matches, which makes
     * loadComponentAttributes stop early.
     */
    private org.jsoup.nodes.Element getComponentElement(Document document) {
        for (org.jsoup.nodes.Element child: document.children()) {
            if (child.tagName().equalsIgnoreCase("export-component"))
                return child;
        }
        return null;
    }

    /**
     * Returns an empty Elements list when the section is absent, so callers can loop without a
     * null check.
     */
    private static org.jsoup.select.Elements sectionChildren(org.jsoup.nodes.Element element, String tag) {
        org.jsoup.nodes.Element section = element.selectFirst(tag);
        return section == null ? new org.jsoup.select.Elements() : section.children();
    }

    /**
     * Only the value "true", in any case, turns caching off. An absent attribute or any other
     * value leaves caching on.
     */
    private boolean isSkipCache(AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_SKIP_CACHE)){
            return attributeSet.attr(ATTR_SKIP_CACHE).equalsIgnoreCase("true");
        }
        return false;
    }


    /**
     * Reads the inputs, outputs and binds sections in that order. Each entry gets a new object
     * whatever its type attribute says, and calling this again overwrites entries with the same
     * names.
     */
    private void loadComponentAttributes(Document document) {
        org.jsoup.nodes.Element element = getComponentElement(document);
        if (element == null) return;

        for (org.jsoup.nodes.Element inputElement: sectionChildren(element, "inputs")){
            String name = inputElement.attr("name");
            inputElement.attr("type");
            inputElement.attr("type");

            // creating variable
            CertConverter certConverter = new CertConverter();

            inputAttributes.put(name, certConverter);


        }

        for (org.jsoup.nodes.Element outputElement: sectionChildren(element, "outputs")){
            String name = outputElement.attr("name");
            outputElement.attr("type");
            ComponentOutput output = new ComponentOutput();

            outputAttributes.put(name, output);
        }

        for (org.jsoup.nodes.Element bindElement: sectionChildren(element, "binds")){
            String name = bindElement.attr("name");
            bindElement.attr("type");

            // creating variable
            ComponentBind componentBind = new ComponentBind(7);

            bindAttributes.put(name, componentBind);
        }
    }


    /**
     * The session is attached before init, so the element already holds it when super.init runs
     * and the load starts. afterInit runs only after the load has been requested.
     */
    public static Component parse(org.jsoup.nodes.Element element,
            ZennovikSession session) {
        Component component = new Component();
        component.setSession(session);

        // invisible placeholder until the component's content is added
        Placeholder placeholderView = new Placeholder(session.getContext());
        // -1 equals View.NO_ID, so the placeholder points at no content view. Both its empty
        // visibility and its own visibility are INVISIBLE, so it draws nothing until real content
        // replaces it.
        placeholderView.setContentId(-1);
        placeholderView.setEmptyVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
        placeholderView.setContentId(-1);

        component.init(placeholderView, element);
        component.afterInit(element);
        return component;
    }


    @Override
    public void init(View view, org.jsoup.nodes.Element element) {
        super.init(view, element);
        init(AttributeSet.fromXML(element));
    }


    /**
     * The name attribute selects which component to load. The callback is given this element, the
     * parsed attributes and that name.
     */
    public void init(AttributeSet attributeSet) {
        String source = attributeSet.attr("name");
        ComponentManager.getInstance().loadComponent(source, isSkipCache(attributeSet),
                new ComponentRepoCallback(this, attributeSet, source));
    }


    /**
     * If the placeholder has no parent yet, this element takes over the root's view, so whatever
     * attaches the Component later attaches the real content. If the placeholder is already inside
     * a ViewGroup, the root's view goes right after it: a placeholder at index 2 puts the content
     * at index 3. A root that is not a VisibleElement is stored but adds no view.
     */
    @Override
    public void add(Element element) {
        super.add(element);
        containedElement = element;
        ViewParent viewParent = getView().getParent();
        if (containedElement instanceof VisibleElement){
            if (viewParent == null){
                setView(((VisibleElement) containedElement).getView());
            }else if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.addView(((VisibleElement) containedElement).getView(), viewGroup.indexOfChild(getView()) + 1);
            }
        }

    }

    /**
     * Searches depth first, checking each child's id before looking inside that child. The first
     * match wins, and null means no match at any depth.
     */
    @Override
    public Element findElementById(String id) {
        for (Element element: getChildren()){
            if (element.getId().equals(id)) return element;

            if (element instanceof ElementGroup){
                Element result =  ((ElementGroup) element).findElementById(id);
                if (result != null) return result;
            }
        }
        return null;
    }

    @Override
    public int getChildCount() {
        return getChildren().size();
    }

    /**
     * Returns the root's own list when the root is a group. A new empty list is returned
     * otherwise, including before add, so getChildCount is then 0.
     */
    @Override
    public ArrayList<Element> getChildren() {
        if (containedElement instanceof ElementGroup) {
            return ((ElementGroup) containedElement).getChildren();
        }
        return new ArrayList<>();
    }

    /**
     * Null when there is no root or the root is not an ElementGroup.
     */
    @Override
    public ViewGroup getViewGroup() {
        if (containedElement instanceof ElementGroup)
            return ((ElementGroup) containedElement).getViewGroup();
        return null;
    }

    /**
     * Like the other lifecycle overrides below, the superclass handles the call first and then the
     * root. Before add, only this element receives it.
     */
    @Override
    public void onAddedToSession() {
        super.onAddedToSession();
        if (containedElement != null){
            containedElement.onAddedToSession();
        }
    }

    @Override
    public void onChildrenAdded() {
        super.onChildrenAdded();
        if (containedElement != null){
            containedElement.onChildrenAdded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (containedElement != null){
            containedElement.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (containedElement != null){
            containedElement.onPause();
        }
    }

    @Override
    public void onRendered() {
        super.onRendered();
        if (containedElement != null){
            containedElement.onRendered();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (containedElement != null){
            containedElement.onResume();
        }
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
        if (containedElement != null){
            containedElement.onSessionReady();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (containedElement != null){
            containedElement.onStop();
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        super.onUpdate(jsonObject);
        if (containedElement != null){
            containedElement.onUpdate(jsonObject);
        }
    }
}
