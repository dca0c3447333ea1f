/*
 * Holds an update payload taken from an element's "update" attribute, or from its inner HTML when
 * that attribute is absent. trigger passes this payload to the Zennovik instance together with the
 * session's app name and session id. For this reason the session has to be set before trigger
 * runs, as parseUpdate does.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.json.JSONObject;

public class InlineUpdate extends Element {

    public static final String NAME = "inlineupdate";
    private String update = "";
    public static final String ATTR_TAG_UPDATE = "update";

    public InlineUpdate(String appName, String sessionId) {
        setId(appName);
    }

    public InlineUpdate() {

    }

    public static InlineUpdate parseUpdate(org.jsoup.nodes.Element elementObject, ZennovikSession session) {
        InlineUpdate object = new InlineUpdate();
        InlineUpdate inlineUpdate = object;
        // The session is set before init so that trigger can reach the app name and session id
        // later.
        inlineUpdate.setSession(session);
        inlineUpdate.init(elementObject);
        inlineUpdate.afterInit(elementObject);
        return inlineUpdate;
    }

    private void parseUpdateJson(org.jsoup.nodes.Element elementObject) {
        // jsoup returns an empty string for a missing attribute, so the hasAttr check below
        // decides whether the inner HTML is used instead.
        update = elementObject.attr(ATTR_TAG_UPDATE);
        if (!elementObject.hasAttr(ATTR_TAG_UPDATE)) {
            update = elementObject.html();
        }
    }

    @Override
    public void init(org.jsoup.nodes.Element elementObject) {
        super.init(elementObject);
        parseUpdateJson(elementObject);
    }

    public void trigger() {
        Zennovik.getInstance().update(update, session.getApp().getAppName(),
                session.getSessionId());
    }

    public void update(JSONObject data) {
        // Nothing to do here.
    }
}
