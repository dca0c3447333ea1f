/*
 * Represents one running page of a mini app, identified by app name and session id. render stores
 * the page code, asks ZennovikRenderer for its render type and builds a renderer that every
 * extension sees. It then starts an activity, hands the session to a custom host, or posts a
 * dialog or action runnable to the main thread. Last it takes any pending deep-link data and
 * notifies lifecycle listeners. Element lookups and updates also reach the parent session. Only
 * app name, session id and target survive parceling; restoreState reattaches the app and reloads
 * the code from the session database.
 */
package ir.zennovik.appsansdk.models.structure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikDeepLinkData;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.database.models.SessionDataModel;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.ZennovikCustomMiniAppParent;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.InputsMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ZennovikSession implements Parcelable {

    /**
     * Notified in insertion order by onCreate, onShown, onHidden, onResume and onDestroy.
     * addLifeCycleListener uses contains, so a listener equal to one already present is not added
     * twice.
     */
    List<SessionLifeCycle> lifeCycleListeners = new ArrayList<>();
    ZennovikSessionInterface sessionInterface;
    ZennovikRenderer renderer;
    ParentElement parentGroup;
    String code;
    private String target;
    String appName;
    private String sessionId;
    ZennovikSession parentSession;

    Context context;
    /**
     * Null after unparceling until getApp looks it up by appName or restoreState sets it.
     */
    MiniApp app;
    private final ArrayList<Variable> localVariables = new ArrayList<>();
    private String title = null;
    private ExtendedRunnable startRunnable = null;
    private ZennovikDeepLinkData deepLinkData = null;

    public ZennovikSession(MiniApp app, String sessionId, Context context) {
        this.appName = app.getAppName();
        // A null id gets a random UUID, so each session has an id for its intents, updates and
        // stored record.
        this.sessionId = sessionId == null ? UUID.randomUUID().toString() : sessionId;
        this.context = context;
        this.app = app;
    }

    /**
     * Reads appName, sessionId and target in the order writeToParcel writes them. Context, app,
     * code, renderer and elements stay null until restoreState or getApp fills them.
     */
    public ZennovikSession(Parcel in) {
        appName = in.readString();
        sessionId = in.readString();
        target = in.readString();
    }

    private void addLocalVariablesToMap(Map<String, String> inputsMap) {
        for (Variable variable : localVariables) {
            // Variables with a null or empty id are left out of the map.
            if (variable.getId() != null && variable.getId().length() > 0)
                inputsMap.put(variable.getId(), variable.getValue().toString());
        }
    }

    private void addPublicVariablesToMap(Map<String, String> inputMap) {
        if (getContext() != null) {
            for (Variable variable : getApp().getPublicVariables()) {
                inputMap.put(variable.getId(), variable.getValue().toString());
            }
        }
    }

    /**
     * Depth-first teardown. Each child gets onDestroy before its own children, and a child that is
     * itself a group is recursed into; the group passed in is not destroyed here.
     */
    private void destroyChildren(ElementGroup group) {
        if (group != null) {
            for (Element child : group.getChildren()) {
                child.onDestroy();
                if (child instanceof ElementGroup)
                    destroyChildren((ElementGroup) child);
            }
        }
    }

    public void addLifeCycleListener(SessionLifeCycle lifeCycle) {
        if (!lifeCycleListeners.contains(lifeCycle))
            lifeCycleListeners.add(lifeCycle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void destroy() {
        // Runs this session's own teardown before asking the app to drop the session.
        onDestroy();
        getApp().destroySession(this);
    }

    public Element findElementById(String id) {
        Element foundElement = null;
        // The parent chain is searched first, so an id found in both resolves to the parent's
        // element. This session's page is searched only when the parents find nothing; null comes
        // back if neither has the id.
        if (parentSession != null)
            foundElement = parentSession.findElementById(id);
        if (foundElement == null && parentGroup != null)
            foundElement = parentGroup.findElementById(id);
        return foundElement;
    }

    public MiniApp getApp() {
        // Lazy lookup by appName for sessions rebuilt from a parcel; the result is cached in app.
        if (app == null)
            app = Zennovik.getInstance().getMiniApp(appName);
        return app;
    }

    public String getCode() {
        return code;
    }

    public Context getContext() {
        // Uses the host when it is an Activity, otherwise the app's own context.
        if (getApp().getZennovikActivity() instanceof Activity)
            return (Context) getApp().getZennovikActivity();
        return getApp().getContext();
    }

    public ZennovikDeepLinkData getDeepLinkData() {
        return deepLinkData;
    }

    public Map<String, String> getInputsMap() {
        Map<String, String> inputsMap = new HashMap<>();
        // Later puts replace earlier ones, so the order sets precedence: element inputs, then
        // local variables, then public variables, then extensions. For example, a local and a
        // public variable both with id "x" leave the public value in the map.
        if (parentGroup != null)
            InputsMapUtils.getInputsMap(inputsMap, parentGroup.getChildren());
        addLocalVariablesToMap(inputsMap);
        addPublicVariablesToMap(inputsMap);
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension != null)
                extension.onGenerateInputMaps(inputsMap);
        }
        return inputsMap;
    }

    public Variable getLocalVariable(String id) {
        for (Variable variable : localVariables) {
            if (variable.getId().equals(id))
                return variable;
        }
        return null;
    }

    public List<Variable> getLocalVariables() {
        // Returns the list itself, so changes made through it change the session's variables.
        return localVariables;
    }

    public ParentElement getParentElement() {
        return parentGroup;
    }

    /** The view group of the page shown in this session, or null before one is shown. */
    public ViewGroup getLayout() {
        return parentGroup == null ? null : parentGroup.getViewGroup();
    }

    public ZennovikSession getParentSession() {
        return parentSession;
    }

    public ZennovikRenderer getRenderer() {
        return renderer;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ZennovikSessionInterface getSessionInterface() {
        return sessionInterface;
    }

    public ExtendedRunnable getStartRunnable() {
        return startRunnable;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void initRenderer() {
        // A new renderer for the current code replaces any earlier one, and its render callback is
        // bound to this session.
        renderer = new ZennovikRenderer(code, this);
        renderer.setOnRenderListener(new SessionRenderCallback(this));
    }

    public void onCreate() {
        for (SessionLifeCycle lifeCycle : lifeCycleListeners) {
            lifeCycle.onCreate();
        }
    }

    public void onDestroy() {
        // Teardown order: the session interface first, then every element below the parent group,
        // then the group itself if it is an Element, and listeners last.
        if (sessionInterface != null)
            sessionInterface.onDestroy();
        destroyChildren(parentGroup);
        if (parentGroup instanceof Element)
            ((Element) parentGroup).onDestroy();
        for (SessionLifeCycle lifeCycle : lifeCycleListeners) {
            lifeCycle.onDestroy();
        }
    }

    public void onHidden() {
        for (SessionLifeCycle lifeCycle : lifeCycleListeners) {
            lifeCycle.onHidden();
        }
    }

    public void onResume() {
        for (SessionLifeCycle lifeCycle : lifeCycleListeners) {
            lifeCycle.onResume();
        }
    }

    public void onShown() {
        for (SessionLifeCycle lifeCycle : lifeCycleListeners) {
            lifeCycle.onShown();
        }
    }

    public void removeLifeCycleListener(SessionLifeCycle lifeCycle) {
        lifeCycleListeners.remove(lifeCycle);
    }

    public void render(String code, boolean isNewMultiTasking) {
        this.code = code;
        // A null render info gives an empty type that matches no case, so nothing is shown.
        // Extensions, deep-link handling and onCreate still run.
        ZennovikRenderInfo renderInfo = ZennovikRenderer.getRenderType(code, getApp());

        // A target is set only when the render info provides one; otherwise any earlier target is
        // kept.
        if (renderInfo != null && renderInfo.getTarget() != null)
            setTarget(renderInfo.getTarget());

        String renderType = renderInfo == null ? "" : renderInfo.getType();

        // The renderer must exist before extensions receive it in onRender.
        initRenderer();

        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension != null)
                extension.onRender(renderType, code, renderer);
        }

        // Dialog and action runnables go to the main looper, so they run on the main thread rather
        // than inside this call.
        Handler handler = new Handler(Looper.getMainLooper());
        switch (renderType) {
            case "1":
                Intent activityIntent = new Intent(context, ZennovikAndroidActivity.class);
                activityIntent.putExtra("appName", appName);
                activityIntent.putExtra("sessionId", sessionId);
                // Another session of the app (a page) goes to its activity in front, as type 2 does;
                // setFlags drops that for an app's first render, which opens its own activity.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (isNewMultiTasking)
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(activityIntent);
                break;
            case "2":
                // With no host, or an ZennovikAndroidActivity host, an activity is started; any
                // other host must implement ZennovikCustomMiniAppParent, or the cast throws.
                if (getApp().getZennovikActivity() == null || getApp().getZennovikActivity() instanceof ZennovikAndroidActivity) {
                    Intent customIntent = new Intent(context, ZennovikAndroidActivity.class);
                    customIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (isNewMultiTasking)
                        customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    customIntent.putExtra("appName", appName);
                    customIntent.putExtra("sessionId", sessionId);
                    context.startActivity(customIntent);
                } else {
                    ZennovikCustomMiniAppParent appParent = (ZennovikCustomMiniAppParent) getApp().getZennovikActivity();
                    appParent.setAppName(appName);
                    appParent.setSessionId(sessionId);
                    appParent.initiate();
                }
                break;
            case "3":
            case "4":
            case "5":
            case "7":
                // Types 3, 4, 5 and 7 share dialog mode 0; type 6 uses mode 1.
                handler.post(new DialogRunnable(this, code, 0));
                break;
            case "6":
                handler.post(new DialogRunnable(this, code, 1));
                break;
            case "9":
                // Types 9 and 10 post an action runnable with modes 0 and 1; unlike dialogs, these
                // are not given the code.
                handler.post(new ActionRunnable(this, 0));
                break;
            case "10":
                handler.post(new ActionRunnable(this, 1));
                break;
        }
        if (renderInfo != null) {
            renderInfo.onSessionRendered(code, getApp(), sessionId, isNewMultiTasking);
        }

        // Deep-link data is taken once: it is copied into this session, then cleared from the
        // options, so a later render gets none unless new data is set.
        if (getApp().getOptions() != null) {
            deepLinkData = getApp().getOptions().getDeepLinkData();
            getApp().getOptions().removeDeepLinkData();
        }

        // Listeners hear onCreate last, after the page has been dispatched and render info
        // notified.
        onCreate();
    }

    /**
     * Reattaches a session rebuilt from a parcel by setting app and context, then loading its
     * stored code by sessionId. With no stored record it returns with code unchanged. With null or
     * empty code no renderer is created.
     */
    public void restoreState(MiniApp app) {
        this.app = app;
        this.context = app.getContext();
        SessionDataModel model = Zennovik.getInstance().getDatabase().sessionDao().find(sessionId);
        if (model == null)
            return;
        code = model.code;
        if (code != null && code.length() > 0) {
            initRenderer();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setParentElement(ParentElement group) {
        parentGroup = group;
    }

    public void setParentSession(ZennovikSession parentSession) {
        this.parentSession = parentSession;
    }

    public void setProperty(String elementId, String key, String value) {
        // Wraps one property change as widgetData, element id, then key and value, and sends it
        // through Zennovik.update for this app and session. For example, ("title", "text", "Hi")
        // gives {"widgetData":{"title":{"text":"Hi"}}}. Any exception is only logged.
        JSONObject propJson = new JSONObject();
        try {
            propJson.put(key, value);
            JSONObject elementJson = new JSONObject();
            elementJson.put(elementId, propJson);
            JSONObject updateJson = new JSONObject();
            updateJson.put("widgetData", elementJson);
            Zennovik.getInstance().update(updateJson.toString(), getApp().getAppName(), getSessionId());
        } catch (Exception e) {
            ZennovikLogManager.getInstance().addError("Failed to generate update JSON.");
            Log.d("ZennovikSession", "setProperty: " + "Failed to generate update JSON.");
        }
    }

    public void setSessionInterface(ZennovikSessionInterface sessionInterface) {
        this.sessionInterface = sessionInterface;
    }

    public void setStartRunnable(ExtendedRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void update(String message, String sessionId) {
        // The JSON update is applied to this page only when one is shown. The same message is then
        // passed to the parent session, so it climbs the whole chain. A message that fails to
        // parse is printed and is still forwarded.
        try {
            if (parentGroup != null) {
                JSONObject updateData = new JSONObject(message);
                renderer.update(updateData, parentGroup, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (parentSession != null) {
            parentSession.update(message, sessionId);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: appName, sessionId, then target.
        dest.writeString(appName);
        dest.writeString(sessionId);
        dest.writeString(target);
    }

    public static final Creator<ZennovikSession> CREATOR = new Creator<ZennovikSession>() {
        @Override
        public ZennovikSession createFromParcel(Parcel in) {
            return new ZennovikSession(in);
        }

        @Override
        public ZennovikSession[] newArray(int size) {
            return new ZennovikSession[size];
        }
    };
}
