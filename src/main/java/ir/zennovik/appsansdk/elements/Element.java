/*
 * Base type for every rendered element. It holds the id, a generated uId, the session, the context
 * and the parsed attribute set. init reads the XML attributes, records attributes whose key starts
 * with ":" as bindings, and for element groups posts the child-list edits to the main thread.
 * onUpdate receives a JSON object keyed by element id or uId. It passes the object to the children
 * first, then merges this element's entry into the attribute set and applies it again. The group
 * attributes innerElements, addElements and removeElement render XML (optionally from "@"
 * templates) through ZennovikRenderer and keep the ViewGroup in sync with the child list.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.ResourceHelper;
import ir.zennovik.appsansdk.databinding.AttributeBind;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.resources.Template;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;

public class Element {
    private Context context;
    /**
     * Compared by afterInit with the names of the registered ElementProperty objects. Subclasses
     * such as Fab replace it through setName.
     */
    private String NAME = "element";
    protected String elementId = "";
    protected String uId = "";
    public ZennovikSession session;
    /**
     * Replaced by init and later merged with each matching update in onUpdate.
     */
    AttributeSet attributeSet = new AttributeSet();
    private final List<AttributeBind> attributeBinds = new ArrayList<>();

    public Element() {
    }

    public void init(org.jsoup.nodes.Element e) {

        attributeSet = AttributeSet.fromXML(e);
        // The uId is "X" followed by a random UUID, made new on each init. It is the fallback key
        // for updates when no id is set.
        uId = "X" + UUID.randomUUID().toString();
        applyAttributes(attributeSet);

        // The post to the main looper makes the child rendering and view edits run on the UI
        // thread after init returns, and only for groups that already have a ViewGroup.
        if (this instanceof ElementGroup && ((ElementGroup) this).getViewGroup() != null)
            new Handler(Looper.getMainLooper()).post(this::applyGroupAttributesOnInit);
        attributeSet.removeUpdateAttrs();

        // Attributes whose key begins with ":" are kept as AttributeBind entries tied to this
        // element.
        for (Attribute a : e.attributes()) {
            if (a.getKey().startsWith(":")) {
                attributeBinds.add(new AttributeBind(this, a.getKey(), a.getValue()));
            }
        }
    }

    public void onRendered() {
    }

    public void addNewChildren(AttributeSet attributeSet) {
        String innerElements = attributeSet.attr(ATTR_INNER_ELEMENTS);
        Template template = null;
        // A value starting with "@" names a layout template. If no template is found, the string
        // itself is parsed as XML.
        if (attributeSet.attr(ATTR_INNER_ELEMENTS).startsWith("@")) {
            template = ResourceHelper.getLayoutResource(innerElements, getSession());
            if (template != null) {
                innerElements = template.getContent();
            }
        }
        Document e = Parser.xmlParser().parseInput(innerElements, "");
        e.outputSettings().prettyPrint(false);
        ZennovikRenderer.renderChildren(e, this, session);
        if (template != null)
            template.onRendered();
    }

    private void addNewChildren(String extElements) {
        Template template = null;
        if (extElements.startsWith("@")) {
            template = ResourceHelper.getLayoutResource(extElements, getSession());
            if (template != null) {
                extElements = template.getContent();
            }
        }
        // After the template step, the string also goes through getLayoutResourceOrPass before it
        // is parsed.
        extElements = ResourceHelper.getLayoutResourceOrPass(extElements, getSession());
        Document e = Parser.xmlParser().parseInput(extElements, "");
        e.outputSettings().prettyPrint(false);
        ZennovikRenderer.renderChildren(e, this, session);
        if (template != null)
            template.onRendered();
    }

    private void elementGroupAttributes(AttributeSet attributeSet) {

        if (this instanceof ElementGroup && ((ElementGroup) this).getViewGroup() != null) {
            ElementGroup g = (ElementGroup) this;
            // innerElements replaces everything: it clears the child list, renders the new
            // children, removes all views and adds back the view of each visible child.
            if (attributeSet.hasAttr(ATTR_INNER_ELEMENTS)) {
                g.getChildren().clear();
                addNewChildren(attributeSet);
                g.getViewGroup().removeAllViews();
                for (Element e : g.getChildren()) {
                    if (e instanceof VisibleElement) {
                        g.getViewGroup().addView((((VisibleElement) e).getView()));
                    }
                }
            }
            // addElements appends. Only views that have no parent yet are attached, so the
            // children already shown are not added twice.
            if (attributeSet.hasAttr(ATTR_ADD_ELEMENTS)) {
                addNewChildren(attributeSet.attr(ATTR_ADD_ELEMENTS));
                for (Element e : g.getChildren()) {

                    if (e instanceof VisibleElement && ((VisibleElement) e).getView().getParent() == null) {
                        g.getViewGroup().addView((((VisibleElement) e).getView()));
                    }
                }

            }
            // A child is removed only if it is visible and its view is currently in the ViewGroup.
            // Other matching children stay in the list. The matches are collected first and
            // removed afterwards, so the list is not changed while it is being iterated.
            if (attributeSet.hasAttr(ATTR_REMOVE_ELEMENT)) {
                ArrayList<Element> toDelete = new ArrayList<>();
                for (Element e : g.getChildren()) {
                    if (attributeSet.attr(ATTR_REMOVE_ELEMENT).equals(e.getId())) {
                        if (e instanceof VisibleElement && g.getViewGroup().indexOfChild(((VisibleElement) e).getView()) >= 0) {
                            g.getViewGroup().removeView(((VisibleElement) e).getView());
                            toDelete.add(e);
                        }
                    }
                }
                for (Element e : toDelete) {
                    g.getChildren().remove(e);
                }
            }
        }
    }

    /**
     * Runs from the main-thread post. Any Throwable is caught and printed so that it does not
     * escape the posted task.
     */
    private void applyGroupAttributesOnInit() {
        try {
            elementGroupAttributes(attributeSet);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that lets callers outside the element apply a diff to the group contents.
     */
    public static void applyGroupAttributesOnUpdate(Element element, AttributeSet diffs) {
        element.applyGroupAttributesOnUpdate(diffs);
    }

    private void applyGroupAttributesOnUpdate(AttributeSet diffs) {

        try {
            elementGroupAttributes(diffs);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static final String ATTR_ID = "id";
    public static final String ATTR_INNER_ELEMENTS = "innerElements";
    public static final String ATTR_ADD_ELEMENTS = "addElements";
    public static final String ATTR_REMOVE_ELEMENT = "removeElement";

    private String parseId(AttributeSet a) {
        return a.attr(ATTR_ID);
    }

    public void applyAttributes(AttributeSet a) {
        if (a.hasAttr(ATTR_ID)) {
            elementId = parseId(a);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSession(ZennovikSession session) {
        this.session = session;
    }

    public Context getContext() {
        return context;
    }

    public void setName(String NAME) {
        this.NAME = NAME;
    }

    public String getName() {
        return NAME;
    }

    public void onChildrenAdded() {

    }

    public void onUpdate(JSONObject d) {


        // Children receive the update before this element checks its own id, so nested elements
        // see every update.
        if (this instanceof ElementGroup) {
            for (Element element : ((ElementGroup) this).getChildren()) {
                element.onUpdate(d);
            }
        }

        try {
            if (!matchesId(d)) {
                return;
            }
            JSONObject updateDetails = getElementUpdateJson(d);
            // Only the diff is passed to the group step, so children are rebuilt or edited only
            // for attributes present in this update.
            AttributeSet diff = AttributeSet.fromJSON(updateDetails);
            attributeSet.update(diff);
            if (this instanceof ElementGroup && ((ElementGroup) this).getViewGroup() != null) {
                new Handler(Looper.getMainLooper()).post(() -> applyGroupAttributesOnUpdate(diff));
            }
            applyAttributes(attributeSet);
        } catch (JSONException e) {
        }
    }

    public void onSessionReady() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Prefers the entry under the id and otherwise uses the one under the uId. getJSONObject
     * throws JSONException when neither exists, so callers check matchesId first.
     */
    public JSONObject getElementUpdateJson(JSONObject d) throws JSONException {
        if (d.has(getId())) {
            return d.getJSONObject(getId());
        }
        return d.getJSONObject(getUId());
    }

    public boolean matchesId(JSONObject d) {
        return d.has(getId()) || d.has(uId);
    }

    public boolean matchesId(String id) {
        return id.equals(getId()) || id.equals(getUId());
    }

    public VariableValue<?> getValue() {
        //null for all elements that does not have value
        return null;
    }

    public String getValue(String name) {
        // The name is lowercased before the comparison, so "ID" or "Id" also returns elementId.
        // The base class returns null for any other name.
        if (name.toLowerCase().equals(ATTR_ID)) {
            return elementId;
        }
        return null;
    }

    public void add(Element e) {

    }

    public void remove(Element e) {

    }

    public void onAddedToSession() {

    }

    /**
     * Runs each registered ElementProperty whose name equals this element's name and whose
     * property attribute is present on the XML node.
     */
    public void afterInit(org.jsoup.nodes.Element e) {
        for (ElementProperty property : Zennovik.getInstance().getElementProperties()) {
            if (property.getName().equals(getName()) && e.hasAttr(property.getPropertyName())) {
                property.onElementCreated(this, e);
            }
        }
    }

    public void setId(String id) {
        elementId = id;
    }

    public String getId() {
        return elementId;
    }

    public String getUId() {
        return uId;
    }

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }

    public ZennovikSession getSession() {
        return session;
    }
}
