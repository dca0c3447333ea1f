/*
 * Host activity of the app. onCreate sets the layout, hooks up the bottom navigation and the
 * default-network callback, and starts the SDK, then splits on the stored token. With no token it
 * launches LoginActivity once and stops. Otherwise it keeps the token, initialises the SDK plugins
 * and, on a fresh start, checks the version, asks for under-construction info and shows the home
 * tab. Connectivity changes reach both MainActivityCallbacks instances on the UI thread, and
 * onResume blocks rooted devices and emulators with a dialog whose dismissal ends the activity.
 */
package ir.briralin.app.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.Futures;
import com.google.protobuf.Empty;

import app.account.DismissDialogListener;
import app.account.EditProfileFragment;
import app.callbacks.DeviceSecurityUtils;
import app.callbacks.TaggedHandler;
import app.daldenix.ui.MiniAppListFragment;
import app.fragments.FragmentHost;
import app.handlers.ActivityFinishOnDismiss;
import app.handlers.ActivityResultHandler;
import app.handlers.MainActivityCallbacks;
import app.handlers.OfferToolbarAdapter;
import app.handlers.ZennovikExtensionImpl;
import app.login.handlers.CompatHolder;
import app.login.handlers.RunnableScheduler;
import app.network.interceptor.SessionHttpListener;
import app.propertyui.RequestExtension;
import app.remote.ApiClient;
import app.remote.AppConfig;
import app.ui.dialogs.MessageSheet;
import app.update.UpdateDialog;

import ir.bravifen.appsansdk_osm_map.OSMMapConfig;
import ir.bravifen.appsansdk_osm_map.ParsiMapTileSource;
import ir.bravifen.appsansdk_osm_map.ZennovikOSMMapExtension;
import ir.briralin.app.R;
import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.signing.ZennovikSigningExtension;
import ir.briralin.app.ui.views.BottomNav;
import ir.zennovik.appsansdk.UnAuthException;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.component.HttpComponentRepo;
import ir.zennovik.appsansdk_debug_bridge.DebugBridgeExtension;
import ir.zennovik.appsansdk_script.ZennovikJSScriptExtension;
import ir.zennovik.appsansdk_script.config.ZennovikJsScriptConfig;
import ir.zennovik.appsansdk_web.ZennovikWebExtension;

/**
 * The launcher (BriralinApplication has checked the installed package): sends a user without a token to
 * LoginActivity, then starts the SDK and shows the tabs in main_content.
 */
public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public static int stateCode;
    /**
     * Set when LoginActivity has been launched, and saved across recreation, so a restored
     * activity does not launch a second login screen.
     */
    public boolean loginRedirected;
    public UpdateDialog permissionFragment;
    public AlertDialog errorDialog;
    public MessageSheet bottomSheet;
    public BottomNav bottomNav;
    /**
     * Kept so onDestroy can remove it from AppConfig's shared listener list. It stays null when
     * onCreate returned before initSdk.
     */
    private ActivityResultHandler resultHandler;
    // Kind 1 takes the login result and the VPN checks; kind 2 the tabs and the no-internet sheet.
    public final MainActivityCallbacks vpnCallbacks = new MainActivityCallbacks(this, 1);
    public final MainActivityCallbacks callbacks = new MainActivityCallbacks(this, 2);
    /**
     * registerForActivityResult runs in the field initialisers, before the activity is started, as
     * the Activity Result API requires. The login result goes to vpnCallbacks.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), vpnCallbacks);
    // Kind 0 opens the scan tab (app.scan.ProfileFragment) once the camera may be used.
    public final ActivityResultLauncher<String> cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityCallbacks(this, 0));
    /**
     * The system calls these methods off the main thread, so each one hops to the UI thread before
     * touching the callbacks.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            runOnUiThread(() -> onConnectivityChanged(true));
        }

        @Override
        public void onLost(Network network) {
            runOnUiThread(() -> onConnectivityChanged(false));
        }
    };

    public void onConnectivityChanged(boolean connected) {
        // Both callback sets get the same state: kind 1 first, then kind 2.
        vpnCallbacks.onConnectivityChanged(connected);
        callbacks.onConnectivityChanged(connected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.callbacks.TaggedHandler.init(this);
        setContentView(R.layout.host_main);
        bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.callback = callbacks;
        // Registered on every create and unregistered in onDestroy, so each activity instance
        // holds exactly one registration.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        try {
            // A failure here is only printed; startup goes on to read the SDK instance below.
            Zennovik.with(getBaseContext(), "ZENNOVIK_APP_ID");
        } catch (UnAuthException e) {
            e.printStackTrace();
        }
        // The saved flag is restored before the token check, so a recreated activity does not
        // launch login again.
        if (savedInstanceState != null) {
            loginRedirected = savedInstanceState.getBoolean("loginRedirected");
        }
        // An empty token means no signed-in user. The method returns before initSdk and
        // setupMainContent, so nothing of the SDK is set up on this pass.
        if (Zennovik.getInstance().getToken().length() == 0) {
            if (!loginRedirected) {
                redirectToLogin();
            }
            return;
        }
        // The token is copied into RunnableScheduler's shared empty instance before the plugins
        // start.
        RunnableScheduler.getEmptyInstance().payload = Zennovik.getInstance().getToken();
        initSdk();
        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // already in main_content.
        if (savedInstanceState == null) {
            setupMainContent();
        }
    }

    public void initSdk() {
        AppConfig appConfig = AppConfig.getInstance();
        // The header and the result listener are placed on AppConfig before it is handed to
        // withPlugins below.
        appConfig.headerValues.put("client_version", "1.0.3.43");
        resultHandler = new ActivityResultHandler(this, 0);
        // AppConfig is shared, so this listener keeps the activity reachable until onDestroy
        // removes it.
        appConfig.listeners.add(resultHandler);
        Zennovik.getInstance().getConfig().setCustomToolbarAdapter(new OfferToolbarAdapter());   // the mini-app toolbar: back, close, menu
        // Mini-app scripts: their HTTP requests pass SessionHttpListener (the offer's jsConfig and UrlGuard).
        ZennovikJsScriptConfig scriptConfig = new ZennovikJsScriptConfig.Builder().setHttpRequestListener(new SessionHttpListener()).build();
        OSMMapConfig mapConfig = new OSMMapConfig();
        mapConfig.setTileSource(new ParsiMapTileSource());
        // All extensions are registered in a single withPlugins call and initialize runs after it.
        // The component repository is registered only once initialisation has finished.
        Zennovik.getInstance().withPlugins(appConfig, new ZennovikExtensionImpl(this), new RequestExtension(), new ZennovikSigningExtension(),
                new ZennovikJSScriptExtension(scriptConfig), new ZennovikWebExtension(), new ZennovikOSMMapExtension(mapConfig), new DebugBridgeExtension()).initialize();
        Zennovik.getInstance().registerComponentRepo(new HttpComponentRepo());
    }

    public void setupMainContent() {
        // TaggedHandler tag 13 receives the version-check result, holding this activity.
        AppConfig.getInstance().checkVersion(new TaggedHandler(13, this));
        // The callback runs on the main executor, so CompatHolder can use the fragment manager it
        // was given to show UI.
        Futures.addCallback(ApiClient.getInstance().superAppService.underConstructionInfo(Empty.getDefaultInstance()),
                new CompatHolder(4, getSupportFragmentManager()), ContextCompat.getMainExecutor(this));
        selectTab(BottomNav.Item.HOME);
    }

    public void selectTab(BottomNav.Item item) {
        // The navigation is updated before the scan check, so the scan item shows as selected
        // while the camera permission is requested. The scan screen is opened by the permission
        // callback, not here.
        bottomNav.setSelectedItem(item);
        if (item == BottomNav.Item.SCAN) {
            cameraLauncher.launch("android.permission.CAMERA");
            return;
        }
        // Any item other than HOME and MY_APPS gets EditProfileFragment. replace with a class
        // creates the fragment itself, with null arguments.
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.main_content, item == BottomNav.Item.HOME ? FragmentHost.class
                        : item == BottomNav.Item.MY_APPS ? MiniAppListFragment.class : EditProfileFragment.class, null)
                .commit();
    }

    public void redirectToLogin() {
        // The flag is set before launching, so a state save during the login screen records it.
        loginRedirected = true;
        loginLauncher.launch(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in LoginActivity: the dialog is built at most once, and dismissing it closes the app.
        if (errorDialog == null) {
            // Rooting is checked first. The emulator check runs only on a device that is not
            // rooted, so at most one dialog appears.
            if (DeviceSecurityUtils.isDeviceRooted(getApplicationContext())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("\u062e\u0637\u0627");
                alert.setMessage("\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0631\u0648\u062a \u0634\u062f\u0647 \u0627\u0633\u062a. \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u0631\u0648\u062a \u0634\u062f\u0647 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a.");
                alert.setPositiveButton("\u0628\u0627\u0634\u0647", new DismissDialogListener(4));
                // Any dismissal, by the button or by cancelling, reaches ActivityFinishOnDismiss
                // with this activity.
                alert.setOnDismissListener(new ActivityFinishOnDismiss(this, 0));
                errorDialog = alert.create();
                // The window exists once create has run. Its decor view is set to right-to-left,
                // so the title, message and button lay out that way.
                errorDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                errorDialog.show();
            } else if (DeviceSecurityUtils.isEmulator(getApplicationContext())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("\u062e\u0637\u0627");
                alert.setMessage("\u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u0634\u0628\u06cc\u0647 \u0633\u0627\u0632 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a.");
                alert.setPositiveButton("\u0628\u0627\u0634\u0647", new DismissDialogListener(5));
                alert.setOnDismissListener(new ActivityFinishOnDismiss(this, 1));
                errorDialog = alert.create();
                errorDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                errorDialog.show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, so the flag is in the bundle when the framework saves state.
        outState.putBoolean("loginRedirected", loginRedirected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; a callback left registered would keep this
        // activity reachable.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        if (resultHandler != null) {
            // Removing the handler stops AppConfig from calling into a destroyed activity.
            AppConfig.getInstance().listeners.remove(resultHandler);
        }
        super.onDestroy();
    }
}
