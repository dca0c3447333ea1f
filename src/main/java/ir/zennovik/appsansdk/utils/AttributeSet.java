/*
 * Holds element attributes in a case-insensitive string map, filled from a jsoup Element or a JSON
 * object, plus an optional source element and a create/update type. Keys are lowercased on every
 * write through add, so attr and hasAttr ignore case. update and the two-argument fromJSON merge a
 * second source over an existing set after dropping the UPDATE_ATTRS names.
 */
package ir.zennovik.appsansdk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class AttributeSet {
    static final String[] UPDATE_ATTRS = new String[]{"addElements", "innerElements", "removeElement"};
    Element element;
    Map<String, String> attributes = new HashMap<>();
    SetTypes type = SetTypes.create;

    /**
     * Each key is stored through add, so keys that are equal after lowercasing collapse into one
     * entry and the last one iterated wins. A key whose getString throws is skipped after its
     * stack trace is printed.
     */
    public static AttributeSet fromJSON(JSONObject jsonObject) {
        AttributeSet attributeSet = new AttributeSet();
        for (Iterator keys = jsonObject.keys(); keys.hasNext(); ) {
            String next = (String) keys.next();
            try {
                attributeSet.add(next, jsonObject.getString(next));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return attributeSet;
    }

    /**
     * This mutates the passed set by removing the update names. It then builds a fresh copy and
     * overlays the JSON on it, so JSON values win on equal keys. The copy has no element, and its
     * type is create.
     */
    public static AttributeSet fromJSON(JSONObject jSONObject, AttributeSet attributeSet) {
        attributeSet.removeUpdateAttrs();
        AttributeSet attributeSet2 = new AttributeSet();
        for (String str : attributeSet.keysSet()) {
            attributeSet2.add(str, attributeSet.attr(str));
        }
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String str2 = (String) keys.next();
            try {
                attributeSet2.add(str2, jSONObject.getString(str2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return attributeSet2;
    }

    public static AttributeSet fromXML(Element xmlElement) {
        AttributeSet attributeSet = new AttributeSet();
        attributeSet.element = xmlElement;
        Attributes attributeList = xmlElement.attributes();
        Iterator<Attribute> iterator = attributeList.iterator();
        while (iterator.hasNext()) {
            Attribute next = iterator.next();
            attributeSet.add(next.getKey(), next.getValue());
        }
        return attributeSet;
    }

    public void add(String str, String str2) {
        this.attributes.put(str.toLowerCase(), str2);
    }

    public String attr(String str) {
        // A missing key and a null value both give "".
        return this.attributes.get(str.toLowerCase()) == null ? "" : this.attributes.get(str.toLowerCase());
    }

    /**
     * Returns the live map; writes made through it bypass the lowercasing in add.
     */
    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public Element getElement() {
        return this.element;
    }

    public SetTypes getType() {
        return this.type;
    }

    public boolean hasAttr(String str) {
        return this.attributes.containsKey(str.toLowerCase());
    }

    public Set<String> keysSet() {
        return this.attributes.keySet();
    }

    public void removeUpdateAttrs() {
        for (String remove : UPDATE_ATTRS) {
            getAttributes().remove(remove);
        }
    }

    public void setType(SetTypes setTypes) {
        this.type = setTypes;
    }

    /**
     * Mutates this set and returns it for chaining. Incoming values replace existing ones on the
     * same key, while this set's element and type stay as they are.
     */
    public AttributeSet update(AttributeSet attributeSet) {
        removeUpdateAttrs();
        for (String str : attributeSet.attributes.keySet()) {
            this.attributes.put(str.toLowerCase(), attributeSet.attributes.get(str));
        }
        return this;
    }
}
