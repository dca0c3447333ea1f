/*
 * Backs the functions on an element's script object. Each instance keeps the bridge map, one
 * element and a mode, and call fetches the QuickJS context from the map and dispatches on the
 * mode. Every mode except 2 casts the element to ElementGroup and builds fresh JS objects through
 * the map or the context. Bad arguments raise a JS exception in the context and return null to the
 * engine. The two private helpers walk the group tree recursively for modes 3 and 4.
 */
package functions;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;

/**
 * The functions of one element's script object (ZennovikJSMap.createElementObject): 0
 * getChildren, 1 findElementById, 2 setProperty, 3 getValueTree, 4 getValuesList. Modes other
 * than 2 are only attached to element groups.
 */
public final class ElementFunction implements JSCallFunction {
    public final ZennovikJSMap map;
    public final Element element;
    public final int mode;

    public ElementFunction(ZennovikJSMap map, Element element, int mode) {
        this.map = map;
        this.element = element;
        this.mode = mode;
    }

    @Override
    public final Object call(Object... args) {
        // The context is read from the map on each call rather than kept in the instance.
        QuickJSContext context = ZennovikJSMap.getContext(map);
        switch (mode) {
            case 0: {
                JSArray children = context.createNewJSArray();
                int i = 0;
                for (Element child : ((ElementGroup) element).getChildren()) {
                    // i counts up from 0, so the array keeps the children in their order.
                    children.set(map.createElementObject(context, child), i++);
                }
                return children;
            }
            case 1: {
                // Only the first argument is checked; any further arguments are ignored.
                if (args.length == 0 || !(args[0] instanceof String)) {
                    context.throwJSException("findElementById requires a string argument");
                    return null;
                }
                Element found = ((ElementGroup) element).findElementById((String) args[0]);
                // Like the session lookup, a missing element gives an empty object.
                return found == null ? context.createNewJSObject() : map.createElementObject(context, found);
            }
            case 2: {
                // args[0] is the property name and args[1] its value. Both must be strings, so a
                // number passed from the script is refused.
                if (args.length < 2 || !(args[0] instanceof String) || !(args[1] instanceof String)) {
                    context.throwJSException("setProperty requires two string arguments");
                    return null;
                }
                // The change goes through the map, keyed by the element's id, rather than onto the
                // element directly.
                map.setProperty(element.getId(), (String) args[0], (String) args[1]);
                return null;
            }
            case 3:
                // Mode 3 returns a nested object keyed by id, while mode 4 returns a flat array.
                return valueTree(context, (ElementGroup) element);
            default: {
                JSArray list = context.createNewJSArray();
                addValues(context, (ElementGroup) element, list);
                return list;
            }
        }
    }

    /**
     * Children with an id become properties: groups as nested trees, other elements as their value.
     */
    private JSObject valueTree(QuickJSContext context, ElementGroup group) {
        JSObject tree = context.createNewJSObject();
        for (Element child : group.getChildren()) {
            // Children without a usable id are skipped. A later child with the same id overwrites
            // the earlier property.
            if (child == null || child.getId() == null || child.getId().isEmpty()) continue;
            if (child instanceof ElementGroup) {
                // A child group becomes a nested object even when it holds no value.
                tree.setProperty(child.getId(), valueTree(context, (ElementGroup) child));
            } else {
                ZennovikJSMap.putVariableValue(map, context, tree, child.getId(), child.getValue());
            }
        }
        return tree;
    }

    /**
     * Every descendant with an id and a value, in document order, as {id, value} objects.
     */
    private void addValues(QuickJSContext context, ElementGroup group, JSArray list) {
        for (Element child : group.getChildren()) {
            if (child == null) continue;
            // A group that has an id and a value is listed itself before its descendants. For a
            // group g holding a field a, the list is [{id: g}, {id: a}].
            if (child.getId() != null && !child.getId().isEmpty() && child.getValue() != null) {
                JSObject item = context.createNewJSObject();
                item.setProperty("id", child.getId());
                ZennovikJSMap.putVariableValue(map, context, item, "value", child.getValue());
                // list.length() is the next free index, so each item is appended.
                list.set(item, list.length());
            }
            // Groups are searched even when they were skipped above for lacking an id or a value.
            if (child instanceof ElementGroup) {
                addValues(context, (ElementGroup) child, list);
            }
        }
    }
}
