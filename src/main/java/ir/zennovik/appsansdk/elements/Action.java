/*
 * Element that holds a list of runnables parsed from its action attribute, plus an onDone string.
 * parseAction sets the session, parses the XML node's attributes and runs afterInit, and update
 * reapplies attributes from a JSON object keyed by this element's id. trigger runs the parsed
 * runnables, then parses and runs the onDone actions.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Action extends Element {


    public static final String NAME = "action";

    public static final String ATTR_TAG_ON_DONE = "onDone";
    public static final String ATTR_TAG_ACTION = "action";

    /**
     * A separate string that getValue("action") reports; applyAttributes never changes it, and
     * trigger does not run it.
     */
    private String action = "";
    private String onDone = "";


    /**
     * Runnables built from the action attribute; the list stays empty until such an attribute is
     * applied.
     */
    private List<ExtendedRunnable> actions = new ArrayList<>();

    public Action(String id, String action) {
        setId(id);
        setAction(action);
    }

    @Override
    public void init(org.jsoup.nodes.Element element) {
        super.init(element);
        init(AttributeSet.fromXML(element));
    }

    private void init(AttributeSet attributeSet) {
        applyAttributes(attributeSet);
    }


    public Action() {
    }

    /**
     * The session is set first because init parses the actions against it.
     */
    public static Action parseAction(org.jsoup.nodes.Element element, ZennovikSession session) {
        Action action = new Action();
        action.setSession(session);
        action.init(element);
        action.afterInit(element);

        return action;
    }

    private List<ExtendedRunnable> parseActionStr(AttributeSet attributeSet) {
        return attributeSet.hasAttr(ATTR_TAG_ACTION)
                ? ActionHelper.getActions(attributeSet.attr(ATTR_TAG_ACTION), session)
                : new ArrayList<>();

    }

    private String parseOnDone(AttributeSet attributeSet) {
        return attributeSet.hasAttr(ATTR_TAG_ON_DONE)
                ? attributeSet.attr(ATTR_TAG_ON_DONE)
                : null;
    }


    @Override
    public void applyAttributes(AttributeSet attributeSet) {

        // Each field changes only when its attribute is present, so a partial update keeps the
        // other field.
        if (attributeSet.hasAttr(ATTR_TAG_ACTION)) {
            actions = parseActionStr(attributeSet);
        }

        if (attributeSet.hasAttr(ATTR_TAG_ON_DONE)) {
            onDone = parseOnDone(attributeSet);
        }
    }

    public String getAction() {
        return action;
    }

    @Override
    public String getValue(String key) {
        // The key is lowercased first, so "Action" and "ACTION" both return the stored string.
        if (key.toLowerCase().equals(ATTR_TAG_ACTION))
            return action;
        return super.getValue(key);
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Null entries in the parsed list are skipped. onDone is parsed again on every call, and its
     * runnables run after all the action runnables.
     */
    public void trigger() {
        for (Runnable run : actions) {
            if (run != null)
                run.run();
        }

        for (Runnable r : ActionHelper.getActions(onDone, session)) {
            r.run();
        }
    }

    public void update(JSONObject jObject) {

        try {

            // Reads the nested object under this element's id. If that key is absent, the
            // JSONException is printed and the actions stay unchanged.
            JSONObject elementUpdateJson = jObject.getJSONObject(getId());

            applyAttributes(AttributeSet.fromJSON(elementUpdateJson));


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
