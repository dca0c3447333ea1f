/*
 * Keeps one process-wide SDK object holding the Android context, the registered extensions, the
 * action listeners, the custom elements and the rendered mini-apps keyed by app name. Callers get
 * it through with or getInstance(Context) and call initialize, which opens two Room databases,
 * initialises the extensions and saves their class names. render and renderInFragment then create
 * or reuse one MiniApp per name. The "Zennovik" preferences hold "userToken" and a comma-separated
 * "plugins" list, so restorePlugins and restoreState can rebuild extensions by reflection, and
 * saveInstanceState and loadInstance carry one app through a Bundle under matching keys.
 */
package ir.zennovik.appsansdk;

import app.view.ViewFinder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.android.gms.common.annotation.KeepForSdk;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.component.ZennovikComponentProvider;
import ir.zennovik.appsansdk.component.ComponentRepo;
import ir.zennovik.appsansdk.database.ComponentDataBase;
import ir.zennovik.appsansdk.database.DataBase;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.ZennovikMiniAppFragment;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.MiniApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class Zennovik {
    /**
     * Created by the first getInstance(Context) call; each later call only replaces its context.
     */
    private static Zennovik instance;
    private Context context;
    private ComponentDataBase componentDatabase;
    private DataBase database;
    /**
     * Kept in registration order, and initialize and getPluginsList walk it in that order.
     */
    private final List<ZennovikExtension> extensions = new ArrayList<>();
    private final ArrayList<ActionListener> actionListeners = new ArrayList<>();
    private List<ExtensionElement> customElements = new ArrayList<>();
    private List<ElementProperty> elementProperties = new ArrayList<>();
    private String token;
    private String clientKey;
    private String userNumber;
    private AppAwareRunnable onZennovikFullScreenListener;
    private AppAwareRunnable onMenuLongClickListener;
    private Observable stateObserver = new Observable();
    /**
     * render, renderInFragment and restoreState fill this map, destroyApp removes entries from it,
     * and getPublicVariables scans all of its entries.
     */
    private Map<String, MiniApp> miniAppMap = new HashMap<>();
    private ZennovikConfig config = ZennovikConfig.getDefault();

    /**
     * Because the existing object is reused, its lists and app map survive when a newer context is
     * passed in.
     */
    @KeepForSdk
    private static Zennovik getInstance(Context context) {
        if (instance == null) {
            instance = new Zennovik(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Each comma-separated, fully qualified class name is loaded and built through its no-argument
     * constructor. A name that fails to load or instantiate is printed and skipped, so the later
     * names still register, and registerExtension drops duplicates.
     */
    private void restorePlugins(String plugins) {
        for (String className : plugins.split(",")) {
            try {
                @SuppressWarnings("unchecked")
                Class<ZennovikExtension> pluginClass = (Class<ZennovikExtension>) Class.forName(className);
                registerExtension(pluginClass.newInstance());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shorthand overloads that pass a null dataPath and debug options off down to the
     * ZennovikAppOptions variant.
     */
    public void render(String url, String appName) {
        render(url, appName, null);
    }

    public void render(String url, String appName, String dataPath) {
        render(url, appName, dataPath, false);
    }

    public MiniApp render(String url, String appName, String dataPath, boolean showDebugOptions) {
        ZennovikAppOptions appOptions = new ZennovikAppOptions();
        appOptions.setDevMode(showDebugOptions);
        return render(url, appName, dataPath, appOptions);
    }

    /**
     * Unlike the Context overload, this never creates the instance: before initialisation it logs
     * an error with a stack trace and returns null.
     */
    @KeepForSdk
    public static Zennovik getInstance() {
        if (instance == null) {
            Log.e("ZENNOVIK_SDK", "getInstance: ", new Exception("Zennovik Library is not initialize. Please Call Zennovik.getInstance(context) before using Zennovik SDK."));
        }
        return instance;
    }

    /**
     * Reuses a cached MiniApp only when a non-null one is stored, otherwise creates and caches a
     * new one. Null options become defaults. Options, the debug flag and the host path are all set
     * before render(url), so that call already sees them.
     */
    public MiniApp render(String url, String appName, String dataPath, ZennovikAppOptions appOptions) {
        MiniApp miniApp;
        if (miniAppMap.containsKey(appName) && miniAppMap.get(appName) != null) {
            miniApp = miniAppMap.get(appName);
        } else {
            miniApp = new MiniApp(context, appName);
            miniAppMap.put(appName, miniApp);
        }

        if (appOptions == null)
            appOptions = new ZennovikAppOptions();

        miniApp.setOptions(appOptions);
        miniApp.setShowDebugOptions(appOptions.isDevMode());
        // dataPath is where the app's files are, against which its relative paths resolve
        miniApp.setHostPath(dataPath);
        miniApp.render(url);
        return miniApp;
    }

    /**
     * Re-registers the extensions whose class names initialize last stored under "plugins", and
     * returns the singleton for chaining.
     */
    public Zennovik restorePlugins() {
        restorePlugins(ZennovikPreferencesProvider.get(getInstance().getContext(), "Zennovik")
                .getString("plugins", ""));
        return instance;
    }

    public static Zennovik with(Context context) {
        return getInstance(context);
    }

    /**
     * Reading the stored token and passing it to setToken refreshes the cached field and writes
     * the same value back.
     */
    public static Zennovik with(Context context, String clientKey) throws UnAuthException {
        Zennovik zennovik = getInstance(context);
        zennovik.clientKey = clientKey;
        String token = ZennovikPreferencesProvider.get(getInstance().getContext(), "Zennovik").getString("userToken", "");
        zennovik.setToken(token);
        return zennovik;
    }

    /**
     * Checks only the stored preference: any non-empty "userToken" counts, and the in-memory token
     * field is not consulted.
     */
    public static boolean checkAuthorized(Context context) {
        String token = ZennovikPreferencesProvider.get(context, "Zennovik").getString("userToken", "");
        return token.length() > 0;
    }

    public static Zennovik with(Context context, String clientKey, String userNumber) {
        Zennovik zennovik = getInstance(context);
        zennovik.clientKey = clientKey;
        zennovik.setUserNumber(userNumber);
        zennovik.setToken(ZennovikPreferencesProvider.get(getInstance().getContext(), "Zennovik").getString("userToken", ""));
        return zennovik;
    }

    public Zennovik(Context context) {
        this.context = context;
    }

    /**
     * Joins class names with commas, so extensions a.A and b.B give "a.A,b.B" and no extensions
     * give "". This is the format restorePlugins splits.
     */
    private String getPluginsList() {
        String plugins = "";
        for (ZennovikExtension extension : extensions) {
            plugins += extension.getClass().getName() + ",";
        }
        if (plugins.length() > 0) {
            // drop the trailing separator
            return plugins.substring(0, plugins.length() - 1);
        }
        return "";
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Makes sure the singleton exists with this context, then rebuilds state from a Bundle filled
     * by saveInstanceState, if one is given.
     */
    public static void loadInstance(Bundle bundle, Context context) {
        Zennovik zennovik = getInstance(context);
        if (bundle != null) {
            zennovik.restoreState(bundle);
        }
    }

    /**
     * Reads the keys saveInstanceState writes. A missing "plugins" entry returns before the app is
     * restored. Otherwise extensions are re-registered first, then the parcelled MiniApp is
     * re-bound to the current context and cached under its name.
     */
    private void restoreState(Bundle bundle) {

        String appName = bundle.getString("appName");
        String plugins = bundle.getString("plugins");
        if (plugins == null) {
            return;
        }

        String[] pluginsList = plugins.split(",");
        if (pluginsList.length > 0) {
            restorePlugins(plugins);
        }

        MiniApp app = bundle.getParcelable("app:" + appName);
        if (app == null) {
            return;
        }
        app.restoreState(context);

        miniAppMap.put(appName, app);
    }

    public void addActionListener(ActionListener listener) {
        this.actionListeners.add(listener);
    }

    /**
     * Only the map entry goes, so a later render with the same name creates a fresh MiniApp.
     */
    public void destroyApp(MiniApp miniApp) {
        miniAppMap.remove(miniApp.getAppName());
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<ActionListener> getActionListeners() {
        return actionListeners;
    }

    /**
     * The app must already be in the map, because for an unknown name getMiniApp returns null and
     * the next call throws NullPointerException.
     */
    public ZennovikActivityInterface getAndroidActivity(String appName) {
        MiniApp miniApp = getMiniApp(appName);
        return miniApp.getZennovikActivity();
    }

    public String getClientKey() {
        return clientKey;
    }

    public ComponentDataBase getComponentDatabase() {
        return componentDatabase;
    }

    public ZennovikConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public List<ExtensionElement> getCustomElements() {
        return customElements;
    }

    public DataBase getDatabase() {
        return database;
    }

    public List<ElementProperty> getElementProperties() {
        return elementProperties;
    }

    public List<ZennovikExtension> getExtensions() {
        return extensions;
    }

    public MiniApp getMiniApp(String appName) {
        return miniAppMap.get(appName);
    }

    public AppAwareRunnable getOnZennovikFullScreenListener() {
        return onZennovikFullScreenListener;
    }

    public AppAwareRunnable getOnMenuLongClickListener() {
        return onMenuLongClickListener;
    }

    /**
     * Collects variables other mini-apps expose to miniApp, from each app's public variables and
     * from its sessions' local variables, skipping miniApp's own entry. Level 2 is shared with
     * every app. Level 1 is shared only when the second ':'-separated part of both names matches:
     * "shop:core" and "cart:core" share "core", "shop:pay" does not. Both names need a ':' once a
     * level-1 variable is reached, or index [1] throws.
     */
    public List<Variable> getPublicVariables(MiniApp miniApp) {
        List<Variable> publicVariables = new ArrayList<>();

        for (String appName : miniAppMap.keySet()) {
            if (!appName.equals(miniApp.getAppName()) && miniAppMap.get(appName) != null) {
                for (Variable variable : miniAppMap.get(appName).getPublicVariables()) {
                    if (variable.getAccessLevel() == 2) {
                        publicVariables.add(variable);
                    }
                    if (variable.getAccessLevel() == 1
                            && appName.split(":")[1].equals(miniApp.getAppName().split(":")[1])) {
                        publicVariables.add(variable);
                    }
                }

                for (ZennovikSession session : miniAppMap.get(appName).getSessions()) {
                    for (Variable variable : session.getLocalVariables()) {
                        if (variable.getAccessLevel() == 2) {
                            publicVariables.add(variable);
                        }
                        if (variable.getAccessLevel() == 1
                                && appName.split(":")[1].equals(miniApp.getAppName().split(":")[1])) {
                            publicVariables.add(variable);
                        }
                    }
                }
            }
        }

        return publicVariables;
    }

    /**
     * While a Context is set the stored token is read; setToken stores it.
     */
    public String getToken() {
        // Each call overwrites the cached field from preferences, so a token saved through
        // setToken is what comes back.
        if (getContext() != null) {
            token = ZennovikPreferencesProvider.get(getContext(), "Zennovik").getString("userToken", "");
        }
        return token;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void init() {

    }

    /**
     * Run this after registering extensions: only those already present are initialised and saved
     * to "plugins". Calling it again builds new database objects and replaces both fields.
     */
    public Zennovik initialize() {
        ViewFinder.initialize(context);
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), DataBase.class, "zennovik-db");
        databaseBuilder.allowMainThreadQueries();
        database = (DataBase) databaseBuilder.build();
        RoomDatabase.Builder componentDatabaseBuilder = Room.databaseBuilder(context.getApplicationContext(), ComponentDataBase.class, "zennovik-components-db");
        componentDatabaseBuilder.allowMainThreadQueries();
        componentDatabase = (ComponentDataBase) componentDatabaseBuilder.build();
        for (ZennovikExtension extension : getExtensions()) {
            extension.initialize();
        }
        // Saving after the extensions initialise means the stored list matches the set registered
        // at this point.
        ZennovikPreferencesProvider
                .get(getInstance().getContext(), "Zennovik").edit()
                .putString("plugins", getPluginsList())
                .apply();
        return this;
    }

    public void registerComponentRepo(ComponentRepo componentRepo) {
        ZennovikComponentProvider.getInstance().registerComponentRepo(componentRepo);
    }

    public void registerElement(ExtensionElement element) {
        this.customElements.add(element);
    }

    public void registerElementProperty(@SuppressWarnings("rawtypes") ElementProperty elementProperty) {
        this.elementProperties.add(elementProperty);
    }

    /**
     * Duplicates are matched by exact runtime class, so a second instance of a registered type is
     * dropped and its onRegister never runs. onRegister runs before the extension joins the list.
     */
    public void registerExtension(ZennovikExtension extension) {
        for (ZennovikExtension ext : extensions) {
            if (ext.getClass() == extension.getClass()) {
                return;
            }
        }
        extension.onRegister();
        extensions.add(extension);
    }

    public void removeActionListener(ActionListener listener) {
        this.actionListeners.remove(listener);
    }

    /**
     * Options are not applied here. The fragment replace is committed with a back-stack entry, and
     * rendering waits for the attach listener so setZennovikActivity receives the fragment before
     * render(url). The returned app has not rendered yet when this returns.
     */
    public MiniApp renderInFragment(FragmentContainerView fragmentContainerView, FragmentManager fragmentManager, ZennovikMiniAppFragment zennovikMiniAppFragment, String url, String appName, String dataPath, boolean showDebugOptions) {
        MiniApp app;
        if (miniAppMap.containsKey(appName)) {
            app = miniAppMap.get(appName);
        } else {
            app = new MiniApp(context, appName);
            miniAppMap.put(appName, app);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(fragmentContainerView.getId(), zennovikMiniAppFragment.getFragment(), null);
        transaction.commit();
        final MiniApp miniApp = app;
        zennovikMiniAppFragment.setOnAttachListener(() -> {
            miniApp.setZennovikActivity(zennovikMiniAppFragment);
            miniApp.setShowDebugOptions(showDebugOptions);
            miniApp.setHostPath(dataPath);
            miniApp.render(url);
        });
        return app;
    }

    /**
     * appName must already be in the map; otherwise app is null and the next call throws.
     */
    public ZennovikSession renderOfflinePage(String appName, String pageName, String path) {
        MiniApp app = getMiniApp(appName);
        return app.renderOfflinePage(pageName, path);
    }

    /**
     * Writes nothing for an unknown name. The keys match those restoreState reads, and
     * getLastSession must not be null because its session id is stored as well.
     */
    public void saveInstanceState(String appName, Bundle bundle) {
        MiniApp app = getMiniApp(appName);
        if (app != null) {
            bundle.putString("appName", appName);
            bundle.putString("plugins", getPluginsList());
            bundle.putString("activeSession", app.getLastSession().getSessionId());
            bundle.putParcelable("app:" + appName, app);
        }
    }

    public void setAndroidActivity(String appName, ZennovikAndroidActivity activity) {
        MiniApp miniApp = getMiniApp(appName);
        miniApp.setZennovikActivity(activity);
    }

    public Zennovik setConfig(ZennovikConfig config) {
        this.config = config;
        return this;
    }

    public void setOnZennovikFullScreenListener(AppAwareRunnable onZennovikFullScreenListener) {
        this.onZennovikFullScreenListener = onZennovikFullScreenListener;
    }

    public void setOnMenuLongClickListener(AppAwareRunnable onMenuLongClickListener) {
        this.onMenuLongClickListener = onMenuLongClickListener;
    }

    /**
     * Persisting under "userToken" is what getToken and checkAuthorized read later; without a
     * context only the field changes.
     */
    public void setToken(String token) {
        this.token = token;
        if (getContext() != null) {
            ZennovikPreferencesProvider.get(getContext(), "Zennovik").edit().putString("userToken", token).apply();
        }
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void unregisterComponentRepo(ComponentRepo componentRepo) {
        ZennovikComponentProvider.getInstance().unregisterComponentRepo(componentRepo);
    }

    /**
     * Names that are not cached, or are cached as null, are ignored without error.
     */
    public void update(String url, String appName, String data) {
        if (miniAppMap.containsKey(appName)) {
            MiniApp miniApp = miniAppMap.get(appName);
            if (miniApp != null)
                miniApp.update(url, data);
        }

    }

    /**
     * Chainable wrappers over registerExtension, so duplicate classes are skipped here too.
     */
    public Zennovik withPlugin(ZennovikExtension extension) {
        registerExtension(extension);
        return this;
    }

    public Zennovik withPlugins(ZennovikExtension... plugins) {
        for (ZennovikExtension extension : plugins) {
            registerExtension(extension);
        }
        return this;
    }
}
