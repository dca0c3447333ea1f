/*
 * Process-wide configuration and request hub for the SDK: it holds the current environment, extra
 * call headers, login flags and session records, and sends each backend request through
 * ApiClient's gRPC future stubs, attaching the caller's callback with Guava's Futures. It also
 * implements the SDK extension hooks, turning command, update and prefixed actions into
 * ActionRunnable objects and adding a TokenRefreshListener on register. Per-app environments are
 * kept in environmentByApp: a request uses the one stored for its app, else the current default,
 * and then stores it, so an app keeps its first environment until startRequest or dispatchRequest
 * sets another.
 */
package app.remote;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Button;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_ui.ZennovikGRPCException;
import ir.zennovik.crm.intr.DeleteMiniAppRequest;
import ir.zennovik.crm.intr.GetOfferByNameRequest;
import ir.zennovik.crm.intr.GetOfferRequest;
import ir.zennovik.crm.intr.LoginApproveRequest;
import ir.zennovik.crm.intr.LoginSDKRequest;
import ir.zennovik.crm.intr.MiniAppClickedRequest;
import ir.zennovik.crm.intr.MiniAppSearchRequest;
import ir.zennovik.crm.intr.RegisterMiniAppRequest;
import ir.zennovik.crm.intr.SearchHistory;
import ir.zennovik.crm.intr.VersionInfoRequest;
import ir.zennovik.engine.intr.Environment;
import ir.zennovik.engine.intr.InteractionRequest;
import ir.zennovik.engine.intr.InteractionServiceGrpc;
import ir.zennovik.engine.intr.RequestType;

import app.login.handlers.AdapterCallback;
import handlers.AnalyticsHolder;
import app.login.handlers.CompatHolder;
import app.login.handlers.MultiCallback;
import app.login.handlers.MultiCallback2;
import app.login.handlers.ResultDispatcher;
import app.login.handlers.RunnableScheduler;
import app.login.handlers.TaggedCallback;
import app.login.handlers.TaskCallback;
import app.login.handlers.TrackLabelFormatter;
import app.parcel.OfferClickAction;
import parcel.PendingRequest;

import services.ApiClientHolder;
import services.AnalyticsRef;
import services.LoginRef;
import services.OfferRef;
import services.SearchRef;
import services.UserRef;
import services.VersionRef;
import services.ViewRef;

import presenters.AppListPresenter;
import presenters.SessionRecord;
import app.media.pipeline.CallbackRunnable;
import widget.ProgressButton;
import providers.LineSink;
import media.AudioSinkHolder;
import callbacks.LoginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AppConfig implements ZennovikExtension {
    public static String lastCommand = "";
    public static AppConfig instance;
    public static String lastMessage = "";
    // Setting (system property) for the HTTP server of mini-app files and images, e.g. one on
    // this machine.
    public static final String HTTP_SETTING = "briralin.http.base";
    /**
     * Read once, when the class loads; setting the property later does not change this value.
     */
    public static String baseUrl = System.getProperty(HTTP_SETTING, "");
    public boolean autoLogin;
    public final AdapterCallback storageManager;
    public final TaggedCallback settingsStore;
    public final RunnableScheduler userService;
    public final MultiCallback offerService;
    public final TaskCallback loginService;
    public final ResultDispatcher miniAppService;
    public final TrackLabelFormatter historyService;
    public final AnalyticsHolder analyticsService;
    public final CompatHolder searchService;
    public final MultiCallback2 versionService;
    public final ArrayList pendingActions = new ArrayList();
    /**
     * Resumed by TokenRefreshListener when a call fails as unauthenticated while useLegacyLogin is
     * set.
     */
    public PendingRequest pendingRequest;
    /**
     * Extra header names and values that AuthorizedTransport adds to each call it starts with its
     * header variant; entries whose value is null are skipped there.
     */
    public final HashMap headerValues = new HashMap();
    public final ArrayList listeners = new ArrayList();
    /**
     * The presenter of each non-null record here is notified by setState.
     */
    public final ArrayList sessionRecords = new ArrayList();
    public boolean initialized;
    /**
     * ConditionalTimeoutFactory reads this as a deadline in seconds: with the default of 10, each
     * call it intercepts with its deadline variant must finish within 10 seconds of being created.
     */
    public int maxRetries = 10;
    /**
     * Set by login when it proceeds; while it is set and no token is held, TokenRefreshListener
     * starts no further login.
     */
    public boolean loginInProgress = false;
    // When set, a login also hands the stored user code to ApiClient.
    public boolean syncUserCode;
    /**
     * While true, login sends no loginSDK request, and TokenRefreshListener resumes pendingRequest
     * instead of forcing a login.
     */
    public boolean useLegacyLogin = true;
    /**
     * Presenters are notified only when a different value is set; see setState.
     */
    public int state = 3;
    public boolean debugEnabled = false;
    /**
     * Default for apps with no stored environment; startRequest replaces it.
     */
    public Environment environment;
    public final HashMap environmentByApp;
    // Setting (system property) for a server without TLS, e.g. one on this machine: when it is
    // "true", ApiClient's channels stay plaintext.
    public static final String PLAINTEXT_SETTING = "briralin.server.plaintext";
    public boolean useSsl = !Boolean.getBoolean(PLAINTEXT_SETTING);
    public boolean configureChannels = !Boolean.getBoolean(PLAINTEXT_SETTING);
    // An HTTP response held open; UrlGuard.reset closes it, which releases its connection. Nothing
    // in the tree sets it.
    public okhttp3.Response connection;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first callers all
     * receive the same object.
     */
    public static synchronized AppConfig getInstance() {
        AppConfig config;
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
            config = instance;
        }
        return config;
    }

    /**
     * Starts in PRODUCTION. The storage manager and the settings store are process-wide singletons
     * created here on first use, each under its own class lock and wired to its ViewRef or
     * ApiClientHolder singleton; the other services come from LineSink holders.
     */
    public AppConfig() {
        Environment environment = Environment.PRODUCTION;
        environmentByApp = new HashMap();
        autoLogin = true;
        initialized = false;
        this.environment = environment;
        AdapterCallback adapterCallback;
        synchronized (AdapterCallback.class) {
            if (AdapterCallback.instance == null) {
                AdapterCallback created = new AdapterCallback();
                ViewRef viewRef;
                synchronized (ViewRef.class) {
                    if (ViewRef.instance == null) {
                        ViewRef.instance = new ViewRef();
                    }
                    viewRef = ViewRef.instance;
                }
                created.viewRef = viewRef;
                AdapterCallback.instance = created;
            }
            adapterCallback = AdapterCallback.instance;
        }
        storageManager = adapterCallback;
        TaggedCallback taggedCallback;
        synchronized (TaggedCallback.class) {
            if (TaggedCallback.instance == null) {
                TaggedCallback created = new TaggedCallback(0, false);
                ApiClientHolder apiClientHolder;
                synchronized (ApiClientHolder.class) {
                    if (ApiClientHolder.instance == null) {
                        ApiClientHolder.instance = new ApiClientHolder();
                    }
                    apiClientHolder = ApiClientHolder.instance;
                }
                created.setPayload(apiClientHolder);
                TaggedCallback.instance = created;
            }
            taggedCallback = TaggedCallback.instance;
        }
        settingsStore = taggedCallback;
        userService = LineSink.userServiceHolder();
        offerService = LineSink.offerServiceHolder();
        loginService = LineSink.loginServiceHolder();
        miniAppService = LineSink.miniAppServiceHolder();
        historyService = LineSink.historyServiceHolder();
        analyticsService = LineSink.analyticsServiceHolder();
        searchService = LineSink.searchServiceHolder();
        versionService = LineSink.versionServiceHolder();
    }

    public final void login(boolean force) {
        // Proceeds only when no token is held or force is true; initialize passes false and
        // TokenRefreshListener passes true.
        if (Zennovik.getInstance().getToken().length() == 0 || force) {
            loginInProgress = true;
            Iterator iterator = pendingActions.iterator();
            if (iterator.hasNext()) {
                java.util.Objects.requireNonNull(iterator.next());
                throw null;
            } else if (!useLegacyLogin) {
                // Without a stored user number no login request can be built, so the state moves
                // to 2 and login stops.
                if (Zennovik.getInstance().getUserNumber() == null) {
                    setState(2);
                    return;
                }
                String userNumber = Zennovik.getInstance().getUserNumber();
                TaggedCallback taggedCallback = new TaggedCallback(9, this);
                ((LoginRef) loginService.target).getClass();
                // The user number is sent as the phone hash, and the result goes to a
                // TaggedCallback bound to this config.
                Futures.addCallback(ApiClient.getInstance().userService.loginSDK(LoginSDKRequest.newBuilder().setPhoneHash(userNumber).build()), taggedCallback, MoreExecutors.directExecutor());
            }
        }
    }

    public final void setState(int newState) {
        // Returning on an unchanged value keeps presenters from being refreshed twice for the same
        // state.
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        Iterator iterator = sessionRecords.iterator();
        while (iterator.hasNext()) {
            SessionRecord record = (SessionRecord) iterator.next();
            if (record != null) {
                AppListPresenter appListPresenter = record.presenter;
                // For state 1 the presenter shows loading, then fetches catalogs into a
                // TaskCallback bound to it, unless the singleton's state is 2, in which case it
                // resets paging and posts an error instead; afterwards it is told of the change
                // and refreshed. Other states leave the presenter untouched apart from the null
                // check.
                if (newState == 1) {
                    appListPresenter.loading.postValue(Boolean.TRUE);
                    if (getInstance().state == 2) {
                        appListPresenter.pageIndex = 0;
                        appListPresenter.loading.postValue(Boolean.FALSE);
                        appListPresenter.error.postValue(new ZennovikGRPCException());
                    } else {
                        getInstance().getCatalogs(new TaskCallback(6, appListPresenter));
                    }
                    appListPresenter.onStateChanged();
                    appListPresenter.onRefresh();
                } else {
                    appListPresenter.getClass();
                }
            }
        }
    }

    /**
     * The getClass call on the service target throws NullPointerException when the target is null,
     * and the cast throws ClassCastException when it has another type, both before any request is
     * sent; the other request methods below follow the same pattern. With the direct executor, the
     * callback runs on whichever thread completes the gRPC future.
     */
    public final void approveLogin(String tempToken, String code, String password, FutureCallback futureCallback) {
        ((LoginRef) loginService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().userService.loginApprove(LoginApproveRequest.newBuilder().setTempToken(tempToken).setCode(code).setPassword(password).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void checkVersion(FutureCallback futureCallback) {
        ((VersionRef) versionService.target).getClass();
        // The version string is fixed in code rather than read from configuration.
        Futures.addCallback(ApiClient.getInstance().superAppService.versionInfo(VersionInfoRequest.newBuilder().setVersion("1.0.3.43").build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void deleteHistory(String query, FutureCallback futureCallback) {
        ((SearchRef) searchService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().miniAppSearchService.deleteHistory(SearchHistory.newBuilder().setQuery(query).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void deleteMiniApp(long miniAppId, FutureCallback futureCallback) {
        ((UserRef) userService.payload).getClass();
        Futures.addCallback(ApiClient.getInstance().miniAppService.deleteMyMiniApp(DeleteMiniAppRequest.newBuilder().setMiniAppId(miniAppId).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void getCatalogs(FutureCallback futureCallback) {
        ((OfferRef) offerService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().offerService.getCatalogs(Empty.getDefaultInstance().toBuilder().build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void getMyDaldeNix(FutureCallback futureCallback) {
        ((UserRef) userService.payload).getClass();
        Futures.addCallback(ApiClient.getInstance().miniAppService.getMyDaldeNix(Empty.getDefaultInstance().toBuilder().build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void getOffer(int offerId, FutureCallback futureCallback) {
        ((OfferRef) offerService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().offerService.getOffer(GetOfferRequest.newBuilder().setOfferId(offerId).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void getOfferByName(String name, FutureCallback futureCallback) {
        ((OfferRef) offerService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().offerService.getOfferByName(GetOfferByNameRequest.newBuilder().setMiniAppName(name).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void miniAppClicked(String miniAppName, FutureCallback futureCallback) {
        ((AnalyticsRef) analyticsService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().logService.miniAppClicked(MiniAppClickedRequest.newBuilder().setMiniAppName(miniAppName).setIsSuccessful(true).build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void registerMiniApp(long id, FutureCallback futureCallback) {
        ((UserRef) userService.payload).getClass();
        Futures.addCallback(ApiClient.getInstance().miniAppService.registerMiniApp(RegisterMiniAppRequest.newBuilder().setOfferId(id).setIntroduceCode("").build()), futureCallback, MoreExecutors.directExecutor());
    }

    public final void searchOffers(String query, boolean save, FutureCallback futureCallback) {
        ((SearchRef) searchService.target).getClass();
        Futures.addCallback(ApiClient.getInstance().miniAppSearchService.search(MiniAppSearchRequest.newBuilder().setQuery(query).setSave(save).build()), futureCallback, MoreExecutors.directExecutor());
    }

    @Override
    public final ExtendedRunnable onCreateAction(ActionType type, String name, ZennovikSession session, Element element) {
        // Commands and updates go to the engine; of the untyped actions, only names that start with
        // "zennovik/" or "appsandev/" are handled here. Every other action gets null.
        if (type == ActionType.ACTION_TYPE_COMMAND || type == ActionType.ACTION_TYPE_UPDATE
                || type == ActionType.ACTION_TYPE_NONE && (name.startsWith("zennovik/") || name.startsWith("appsandev/"))) {
            return new ActionRunnable(this, session, type, name, element);
        }
        return null;
    }

    @Override
    public final void onPageChange() {
    }

    @Override
    public final void onPageCreated(Page page, ZennovikActivityInterface activity) {
    }

    @Override
    public final void onPermissionRequest() {
    }

    @Override
    public final void onRegister() {
        TokenRefreshListener tokenRefreshListener = new TokenRefreshListener(this);
        // Each registration adds one more listener to listeners.
        listeners.add(tokenRefreshListener);
    }

    public final void registerMenuListener() {
        // Replaces the SDK's menu long-click handler with a CallbackRunnable bound to this config.
        Zennovik.getInstance().setOnMenuLongClickListener(new CallbackRunnable(22, this));
    }

    public final void sendCommand(String action, ZennovikSession session, OfferClickAction callback) {
        // Drops the first eight characters of the action and keeps the rest as the command text;
        // an action shorter than eight characters throws StringIndexOutOfBoundsException.
        String string = action.substring(8);
        HashMap hashMap = new HashMap();
        if (session != null) {
            hashMap.put("inputs", session.getInputsMap());
        }
        hashMap.put("command", string);
        // Example: when the action's first eight characters are followed by "go", the JSON holds
        // "command" set to "go" and, with a session, "inputs" set to its input map; JSONObject
        // does not fix the key order.
        JSONObject jsonObject = new JSONObject(hashMap);
        String data = jsonObject.toString();
        String appName = session.getApp().getAppName();
        Environment environment = (Environment) environmentByApp.get(appName);
        if (environment == null) {
            environment = this.environment;
        }
        environmentByApp.put(appName, environment);
        // Both the command text and the full JSON go to the storage manager, together with the
        // app's environment.
        storageManager.sendCommandRequest(appName, string, data, environment, callback);
    }

    public final void sendInteraction(String action, ZennovikSession session, OfferClickAction callback, Element toLoad) {
        // Drops the first seven characters of the action; the rest becomes the request key.
        String string = action.substring(7);
        if (toLoad instanceof Button) {
            Button button = (Button) toLoad;
            // Marks a progress button as loading before the request goes out.
            if (button.getView() instanceof ProgressButton) {
                ((ProgressButton) button.getView()).loading = true;
            }
        }
        Map inputsMap = session.getInputsMap();
        if (inputsMap == null) {
            // A session with no inputs sends "{}" as its data.
            inputsMap = new HashMap();
        }
        JSONObject jsonObject = new JSONObject(inputsMap);
        String string2 = jsonObject.toString();
        LoginCallback loginCallback = new LoginCallback(11, callback, toLoad, false);
        String appName = session.getApp().getAppName();
        Environment environment = (Environment) environmentByApp.get(appName);
        if (environment == null) {
            environment = this.environment;
        }
        environmentByApp.put(appName, environment);
        ((ViewRef) storageManager.viewRef).getClass();
        ApiClient instance = ApiClient.getInstance();
        InteractionServiceGrpc.InteractionServiceFutureStub interactionServiceStub = instance.stub;
        InteractionRequest.Builder builder = InteractionRequest.getDefaultInstance().toBuilder();
        // Each getClass call throws NullPointerException for a null value before the builder
        // receives it.
        appName.getClass();
        builder.setMiniAppName(appName);
        string.getClass();
        builder.setRequestKey(string);
        string2.getClass();
        builder.setData(string2);
        builder.setTrackCode("");
        environment.getClass();
        builder.setEnvironmentValue(environment.getNumber());
        // Sent as an update request, by its enum number, in the same way as the environment above.
        builder.setTypeValue(RequestType.REQUEST_UPDATE.getNumber());
        // The string variable is reused: from here on it holds the JSON of AudioSinkHolder's
        // current value, which is sent as the qualifier, not as the request key.
        string = ((JSONObject) AudioSinkHolder.current().json).toString();
        string.getClass();
        builder.setQualifier(string);
        Futures.addCallback(interactionServiceStub.interaction(builder.build()), loginCallback, MoreExecutors.directExecutor());
    }

    public final void startRequest(String appName, Environment environment, OfferClickAction callback) {
        // Replaces the default environment for every app with no stored entry, not only for
        // appName.
        this.environment = environment;
        HashMap<String, String> hashMap = new HashMap<>();
        // All non-null extensions write into one shared map, which becomes the JSON sent as the
        // request data.
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension != null) {
                extension.onGenerateInputMaps(hashMap);
            }
        }
        environmentByApp.put(appName, environment);
        JSONObject jsonObject = new JSONObject(hashMap);
        storageManager.sendRequest(appName, jsonObject.toString(), environment, callback);
    }

    public final void dispatchRequest(String appName, String data, Environment environment, OfferClickAction commandCallback) {
        // Precedence is the argument, then the app's stored environment, then the default.
        // Example: with no argument, no entry for the app and a default of PRODUCTION, the request
        // uses PRODUCTION and stores it for the app.
        if (environment == null) {
            environment = (Environment) this.environmentByApp.get(appName);
        }
        if (environment == null) {
            environment = this.environment;
        }
        this.environmentByApp.put(appName, environment);
        // data goes in the position where sendCommand passes the command text, with an empty
        // string in place of the JSON.
        this.storageManager.sendCommandRequest(appName, data, "", environment, commandCallback);
    }

    public final void startSdkRequest(String name, OfferClickAction callback) {
        // Unlike startRequest, this leaves the default environment unchanged.
        Environment environment = (Environment) this.environmentByApp.get(name);
        if (environment == null) {
            environment = this.environment;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension != null) {
                extension.onGenerateInputMaps(hashMap);
            }
        }
        this.environmentByApp.put(name, environment);
        JSONObject jsonObject = new JSONObject(hashMap);
        this.storageManager.sendRequest(name, jsonObject.toString(), environment, callback);
    }

    @Override
    public final void initialize() {
        // The menu listener is registered first; login then proceeds only when no token is held,
        // because force is false.
        registerMenuListener();
        login(false);
    }
}
