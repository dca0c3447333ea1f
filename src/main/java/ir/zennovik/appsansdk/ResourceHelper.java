/*
 * Resolves values that may reference a resource with a leading @, the rest naming a template or
 * element id; values without @ or without a match come back unchanged, except getLayoutResource,
 * which returns null.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.resources.Template;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class ResourceHelper {

    public static Template getLayoutResource(String val, ZennovikSession session) {
        // val must not be null, or startsWith throws.
        if (val.startsWith("@")) {
            return session.getRenderer().getResource().getTemplate(val.substring(1), session);
        }
        return null;
    }

    public static String getResourceOrPass(String val, ZennovikSession session) {
        if (val.startsWith("@")) {
            Element el = session.findElementById(val.substring(1));
            if (el == null) return val;
            // e.g. "@title" returns the string form of element title's value.
            return el.getValue().toString();
        }
        return val;
    }

    public static String getLayoutResourceOrPass(String val, ZennovikSession session) {
        if (val.startsWith("@")) {
            Template template = session.getRenderer().getResource().getTemplate(val.substring(1),session);
            if (template == null)
                return val;
            return template.getValue().toString();
        }
        return val;
    }
}
