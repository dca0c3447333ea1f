/*
 * Holds one mini app's identity strings, its public variables and an ordered list of
 * ZennovikSession objects, and routes rendering, updates and back navigation to those sessions.
 * render uses ZennovikRenderer.getRenderType to decide whether source goes into an existing
 * session or a new one, and records the app and new sessions in Zennovik's database. The isNew
 * flag is true only until the first render or update of this instance has passed it on, so stored
 * sessions for this app name are cleared once. Back navigation removes sessions and either returns
 * the activity to a remaining one or finishes it, so setZennovikActivity must be called before the
 * progress and back methods are used.
 */
package ir.zennovik.appsansdk.models.structure;

import app.tasks.UrlBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import app.remote.DebugClickTask;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikActivityResult;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.database.models.AppDataModel;
import ir.zennovik.appsansdk.database.models.SessionDataModel;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniApp implements Parcelable {
    public static final Creator CREATOR = new creators.VariableCreator(3);
    /**
     * Kept unique by variable id through addPublicVariable; not parcelled.
     */
    private ArrayList<Variable> publicVariables = new ArrayList<>();
    private String appName = "";
    /**
     * Stack-like list: new sessions are appended, and back navigation and clearBackStack work from
     * the end.
     */
    private ArrayList<ZennovikSession> sessions = new ArrayList<>();
    private ZennovikActivityInterface androidActivity;
    private String appTitle = "";
    private String appColor = "";
    private String appletId = "";
    private String offerId = "";
    private String specId = "";
    private String productId = "";
    /**
     * Passed to each render call and then cleared, so only the first render sees true.
     */
    private boolean isNew = true;
    private String hostPath = null;
    private Context context;
    List<Runnable> onDestroyListeners = new ArrayList<>();
    private ZennovikAppOptions options = null;

    public MiniApp(Context context, String name) {
        this.context = context;
        appName = name;
        // Field initializers have already run, so publicVariables and sessions exist when this
        // instance is handed to Zennovik.
        Zennovik.getInstance().getPublicVariables(this);
    }

    public void addPublicVariable(Variable v) {
        addPublicVariable(v, true);
    }

    public void render(String source) {
        render(source, null);
    }

    /**
     * Matches by id with a linear scan. On a duplicate id the stored Variable object is kept and
     * only its value is replaced when override is true; e.g. stored id "x"=1, adding "x"=2 with
     * override false leaves 1, with true gives 2.
     */
    public void addPublicVariable(Variable v, boolean override) {
        for (Variable savedVar : publicVariables) {
            if (savedVar.getId().equals(v.getId())) {
                if (override) {
                    savedVar.setValue(v.getValue());
                }
                return;
            }
        }
        publicVariables.add(v);
    }

    public void render(String source, String sessionID) {
        ZennovikRenderInfo targetInfo;

        // Ensures the app row exists before any session rows are written for it.
        if (!Zennovik.getInstance().getDatabase().appDao().hasApp(getAppName())) {
            Zennovik.getInstance().getDatabase().appDao().insertAll(AppDataModel.from(this));

        }
        // First render of this instance removes every stored session of this app name.
        if (isNew) {
            Zennovik.getInstance().getDatabase().sessionDao().deleteAppSessions(getAppName());
        }
        if (sessionID == null) {
            targetInfo = ZennovikRenderer.getRenderType(source, this);
            // A null render type, or one that asks for a new session, falls through to create a
            // session below.
            if (targetInfo != null && !targetInfo.isRunsInNewSession()) {
                ZennovikSession s = getActiveSession();
                if (s != null) {
                    s.render(source, isNew);
                    isNew = false;
                    return;
                }
            }

            // sessionID is null on this path.
            ZennovikSession s = new ZennovikSession(this, sessionID, context);
            if (!Zennovik.getInstance().getDatabase().sessionDao().hasSession(s.getSessionId())) {
                Zennovik.getInstance().getDatabase().sessionDao().insertAll(SessionDataModel.from(source, s));
            }
            sessions.add(s);
            s.render(source, isNew);
            isNew = false;
            return;
        }
        targetInfo = ZennovikRenderer.getRenderType(source, this);
        // A new session is created with a null id even though a sessionID was given.
        if (targetInfo.isRunsInNewSession()) {
            ZennovikSession s = new ZennovikSession(this, null, context);
            if (!Zennovik.getInstance().getDatabase().sessionDao().hasSession(s.getSessionId())) {
                Zennovik.getInstance().getDatabase().sessionDao().insertAll(SessionDataModel.from(source, s));
            }
            sessions.add(s);
            s.render(source, isNew);
        } else {
            // When no session has the given id nothing is rendered, but isNew is still cleared
            // below.
            for (ZennovikSession s : sessions) {
                if (s.getSessionId().equals(sessionID)) {
                    s.render(source, isNew);
                    isNew = false;
                    return;
                }
            }
        }
        isNew = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Variables, context, activity,
     * options, host path and isNew are not parcelled and keep their defaults; context stays null
     * until restoreState.
     */
    public MiniApp(Parcel in) {
        appName = in.readString();
        appTitle = in.readString();
        appColor = in.readString();
        appletId = in.readString();
        offerId = in.readString();
        specId = in.readString();
        productId = in.readString();
        sessions = in.readArrayList(MiniApp.class.getClassLoader());
    }

    public static void showProgress(MiniApp app) {
        app.showActivityProgress();
    }

    private void addPublicVariablesFromUpdate(JSONObject jsonObject) {
        try {
            // Each key/value pair becomes a Variable added with override, so update data replaces
            // existing values. A JSONException is rethrown unchecked and caught in update.
            JSONObject vars = jsonObject.getJSONObject("variabledata");
            Iterator<String> keys = vars.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = vars.getString(key);
                addPublicVariable(new Variable(key, value));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private ZennovikSession getActiveSession() {
        // The size check keeps UrlBuilder.e from being called on an empty list.
        if (sessions.size() > 0) {
            return (ZennovikSession) UrlBuilder.e(sessions, 1);
        } else {
            return null;
        }
    }

    private void showActivityProgress() {
        androidActivity.showProgress();
    }

    public void addOnDestroyListener(Runnable onDestroyListener) {
        onDestroyListeners.add(onDestroyListener);
    }

    public void addWaitingForResult(int requestCode,
                                    ZennovikActivityResult a) {
        getZennovikActivity().addWaitingForResult(requestCode, a);
    }

    public void clearBackStack() {
        // Removes every index from size-2 down to 0, keeping only the element at the last index;
        // e.g. with 4 sessions it removes indices 2, 1, 0. Going downward stops removals from
        // shifting indices not yet visited. With 0 or 1 sessions the loop does not run, and
        // removed sessions are not destroyed, unlike in forceBack.
        for (int i = sessions.size() - 2; i >= 0; i--) {
            sessions.remove(i);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Listeners run before the app is handed to Zennovik for teardown.
     */
    public void destroy() {
        // A listener that calls removeOnDestroyListener during this loop would make the ArrayList
        // iterator throw ConcurrentModificationException.
        for (Runnable onDestroyListener : onDestroyListeners) {
            onDestroyListener.run();
        }
        Zennovik.getInstance().destroyApp(this);
    }

    public void destroySession(ZennovikSession s) {
        // Only drops the session from the list; its destroy is not called here.
        sessions.remove(s);
    }

    public void forceBack() {
        ZennovikSession s = getActiveSession();
        if (s != null) {
            // Removal happens before the next lookup, so getActiveSession below returns a
            // different session or null.
            sessions.remove(s);
            s.destroy();
            ZennovikSession newS = getActiveSession();
            if (newS != null) {
                getZennovikActivity().goBackToSession(newS);
            } else {
                androidActivity.finish();
            }
        } else {
            androidActivity.finish();
        }
    }

    public int getAppColor() {
        if (appColor == null || appColor.length() <= 0) {
            // Color.parseColor throws IllegalArgumentException for a malformed non-empty appColor.
            return Color.parseColor("#01579B");
        } else {
            return Color.parseColor(appColor);
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getAppletId() {
        return appletId;
    }

    public ZennovikActivityInterface getZennovikActivity() {
        return androidActivity;
    }

    public Context getContext() {
        return context;
    }

    public String getHostPath() {
        return hostPath;
    }

    public ZennovikSession getLastSession() {
        return (ZennovikSession) UrlBuilder.e(sessions, 1);
    }

    public String getOfferId() {
        return offerId;
    }

    public ZennovikAppOptions getOptions() {
        return options;
    }

    public String getProductId() {
        return productId;
    }

    public ArrayList<Variable> getPublicVariables() {
        return publicVariables;
    }

    public ZennovikSession getSession(String sessionUID) {
        // Linear search by id; returns null when no session matches.
        for (ZennovikSession s : sessions) {
            if (s.getSessionId().equals(sessionUID)) {
                return s;
            }
        }
        return null;
    }

    public List<ZennovikSession> getSessions() {
        // Returns the internal list itself, so callers that modify it change this app's sessions.
        return sessions;
    }

    public int getSessionsSize() {
        return sessions.size();
    }

    public String getSpecId() {
        return specId;
    }

    public String getTitle() {
        return appTitle;
    }

    public void hideProgressBar() {
        androidActivity.cancelProgress();
    }

    public boolean isShowDebugOptions() {
        // False while no options have been set.
        return options != null && options.isDevMode();
    }

    public ZennovikSession newSession(ZennovikSession parentSession, String target) {
        // Gets a random UUID id and is added to the list but, unlike sessions made by render or
        // renderOfflinePage, is not written to the database.
        ZennovikSession session = new ZennovikSession(this, UUID.randomUUID().toString(), context);
        session.setParentSession(parentSession);
        session.setTarget(target);
        sessions.add(session);
        return session;
    }

    public void onBack() {
        ZennovikSession session = getActiveSession();
        if (session != null) {
            // When the parent element has onBack runnables they all run and the session stays;
            // only without them does forceBack remove it.
            if (session.getParentElement() != null && session.getParentElement().getOnBack() != null) {
                for (ExtendedRunnable extendedRunnable : session.getParentElement().getOnBack())
                    extendedRunnable.run();
            } else {
                forceBack();
            }
        } else {
            androidActivity.finish();
        }
    }

    public void removeOnDestroyListener(Runnable onDestroyListener) {
        onDestroyListeners.remove(onDestroyListener);
    }

    public ZennovikSession renderOfflinePage(String sessionId, String target) {
        // Creates a new session with a random UUID and renders into it the code of the session
        // named by sessionId. That session must be in the list, since getSession returning null
        // would make getCode throw. isNew is passed as false and not changed.
        ZennovikSession session = new ZennovikSession(this, UUID.randomUUID().toString(), context);
        session.setTarget(target);
        if (!Zennovik.getInstance().getDatabase().sessionDao().hasSession(session.getSessionId())) {
            Zennovik.getInstance().getDatabase().sessionDao().insertAll(SessionDataModel.from(getSession(sessionId).getCode(), session));
        }
        sessions.add(session);
        session.render(getSession(sessionId).getCode(), false);
        return session;
    }

    public void resetSessions() {
        sessions.clear();
    }

    public void restoreState(Context context) {
        // Gives the unparcelled app a context again, then lets each session restore itself against
        // this app.
        this.context = context;
        for (ZennovikSession s :
                sessions) {
            s.restoreState(this);
        }
    }

    public void resume() {

    }

    /**
     * The status bar is updated only when the activity is an ZennovikAndroidActivity, using the same
     * default as getAppColor for an empty value.
     */
    public void setAppColor(String appColor) {
        this.appColor = appColor;
        // The raw value is stored even when empty; getAppColor applies the default later.
        if (androidActivity instanceof ZennovikAndroidActivity) {
            ((ZennovikAndroidActivity) androidActivity).setStatusbarColor
                    (Color.parseColor((appColor == null || appColor.length() <= 0) ? "#01579B" : appColor));
        }
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setZennovikActivity(ZennovikActivityInterface androidActivity) {
        this.androidActivity = androidActivity;
    }

    public void setHostPath(String path) {
        hostPath = path;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOptions(ZennovikAppOptions options) {
        // Null becomes a fresh ZennovikAppOptions, so options is never null after this call.
        this.options = options == null ? new ZennovikAppOptions() : options;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShowDebugOptions(boolean showDebugOptions) {
        // Options are created lazily so the dev-mode flag has a holder.
        if (this.options == null) {
            this.options = new ZennovikAppOptions();
        }
        this.options.setDevMode(showDebugOptions);
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setTitle(String appTitle) {
        this.appTitle = appTitle;
        if (androidActivity instanceof ZennovikAndroidActivity)
            ((ZennovikAndroidActivity) androidActivity).setTitle(appTitle);
    }

    public void showProgressBar() {
        // Posted to the main looper, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new DebugClickTask(this, 1));
    }

    public void startActivityForResult(Intent intent, int requestCode, ZennovikActivityResult a) {
        getZennovikActivity().addWaitingForResult(intent, requestCode, a);
    }

    public void update(String updateData, String sessionID) {
        try {
            // Variable data is merged before the session update, and parse errors are only logged,
            // so the session update below still runs.
            JSONObject jsonObject = new JSONObject(updateData);
            if (jsonObject.has("variabledata"))
                addPublicVariablesFromUpdate(jsonObject);
        } catch (JSONException | RuntimeException e) {
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }

        // With no id the update goes to the active session, and null is passed on as the session
        // id.
        if (sessionID == null) {
            ZennovikSession s = getActiveSession();
            if (s != null) {
                s.update(updateData, sessionID);
            }
            return;
        }

        // Only the first session with a matching id is updated; no match means no session update.
        for (ZennovikSession session : sessions) {
            if (session.getSessionId().equals(sessionID)) {
                session.update(updateData, sessionID);
                break;
            }
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor.
        dest.writeString(appName);
        dest.writeString(appTitle);
        dest.writeString(appColor);
        dest.writeString(appletId);
        dest.writeString(offerId);
        dest.writeString(specId);
        dest.writeString(productId);
        dest.writeList(sessions);
    }
}
