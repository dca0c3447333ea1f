/*
 * Runs MainActivity under Robolectric against one StandInServer started for the whole class on
 * ports the system picks, plus two short-lived servers for the forced-update and restriction
 * cases. Each test starts as a fresh install: device() clears the process-wide holders and points
 * the app at the server, and close() destroys the screen and restores the SDK's config. signedIn()
 * gets a real access token over gRPC before building the activity, so the screen opens already
 * signed in. Helpers find fragments and list rows by the text they show, and open the catalog and
 * then an offer's sheet in the order the UI needs. Tests check both what is on screen and, through
 * ApiClient, what the server kept.
 */
package ir.briralin.app.activities;

import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TaggedHandler;
import app.catalog.CatalogFragment;
import app.comments.CommentBottomSheetDialog;
import app.comments.CommentsSheetFragment;
import app.daldenix.ui.MiniAppListFragment;
import app.fragments.FragmentHost;
import app.offers.SearchHistoryFragment;
import app.remote.ApiClient;
import app.remote.AppConfig;
import app.storage.DatabaseHolder;
import app.vpn.DialogHolder;

import backend.StandInServer;

import com.google.protobuf.Empty;

import ir.briralin.app.R;
import ir.briralin.app.run.DeviceKeyStore;
import ir.briralin.app.run.Launcher;
import ir.briralin.app.ui.views.BottomNav;
import ir.zennovik.appsansdk.UnAuthException;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikConfig;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.GetUserCommentsRequest;
import ir.zennovik.crm.intr.sso.LoginOtpRequest;
import ir.zennovik.crm.intr.sso.LoginRequest;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import maintenance.MaintenanceDialogs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen of a signed-in user against the stand-in backend: catalogs and banners, an offer's page
 * and its mini-app, "my mini-apps", search with its history, comments, and the shell's sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String OTP = "246810";
    private static final String USER = "0012345679";   // seed.json
    private static final String HELLO = "\u0633\u0644\u0627\u0645";   // offer 1, mini-app "hello"
    private static final String COUNTER = "\u0634\u0645\u0627\u0631\u0646\u062f\u0647";   // offer 2

    private static StandInServer server;
    /**
     * Null until withToken runs; JUnit makes a new instance per test, so close() only ever
     * destroys this test's screen.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(settings());
    }

    /**
     * more is read as key/value pairs and must have an even length, because i steps by 2 and reads
     * more[i + 1]; for example settings("standin.minVersion", "2.0") adds one property to the
     * three defaults.
     */
    private static Properties settings(String... more) {
        Properties settings = new Properties();
        // Port 0 lets the server take free ports; the real ones are read back through grpcPort()
        // and httpAddress().
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        for (int i = 0; i < more.length; i += 2) settings.setProperty(more[i], more[i + 1]);
        return settings;
    }

    /** Points the app at a server (ApiClient keeps the channel it was built with). */
    private static void use(StandInServer s) {
        // These properties only take effect when ApiClient is made again; the check at the end
        // forces that when the port differs.
        System.setProperty("briralin.server.host", "127.0.0.1");
        System.setProperty("briralin.server.port", String.valueOf(s.grpcPort()));
        System.setProperty("briralin.server.plaintext", "true");
        AppConfig.baseUrl = s.httpAddress();
        // A channel's authority ends in ":port", so a client built for this server's gRPC port is
        // kept and any other is cleared, letting the next call make one against s.
        if (ApiClient.instance != null && !ApiClient.instance.channel.authority().endsWith(":" + s.grpcPort())) ApiClient.instance = null;
    }

    @Before
    public void device() throws Exception {
        DeviceKeyStore.install();
        Launcher.installProviders();
        TaggedHandler.instance = null;   // each test is a new install
        TaggedHandler.init(RuntimeEnvironment.getApplication());
        // The database, VPN sheet and maintenance dialog holders are static, so they are cleared
        // here; anOldVersionMustUpdateAndMaintenanceIsShown relies on MaintenanceDialogs.current
        // starting null.
        DatabaseHolder.instance = null;
        DialogHolder.vpnSheet = null;
        MaintenanceDialogs.current = null;
        try {
            Zennovik.with(RuntimeEnvironment.getApplication(), "ZENNOVIK_APP_ID");   // the token store of this install
        } catch (UnAuthException e) {
            // UnAuthException is checked; wrapping it makes a failed setup fail the test instead
            // of being declared by it.
            throw new AssertionError(e);
        }
        // Tests that switch servers also switch back in their finally blocks; this repeats it so
        // every test starts on the shared server.
        use(server);
        AppConfig.getInstance().listeners.clear();   // the call listeners of earlier tests' screens
    }

    @After
    public void close() {
        // Pause, stop, destroy follows the lifecycle order; the idle then runs work that the
        // teardown queued on the main looper so none of it reaches the next test.
        if (main != null) main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // the SDK is process-wide: the host's toolbar and extensions go with this install
        Zennovik.getInstance().setConfig(ZennovikConfig.getDefault());
        Zennovik.getInstance().getExtensions().clear();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** The user's token, as the sign-in leaves it (LoginActivityTest takes the screens), and the main screen. */
    private MainActivity signedIn() throws Exception {
        ApiClient.getInstance().userSsoService.loginOtp(LoginOtpRequest.newBuilder().setUsername(USER).build()).get(10, TimeUnit.SECONDS);
        String token = ApiClient.getInstance().userSsoService.login(LoginRequest.newBuilder().setUsername(USER).setOtp(OTP).build()).get(10, TimeUnit.SECONDS).getAccessToken();
        return withToken(token);
    }

    private MainActivity withToken(String token) throws Exception {
        // The token is set before setup(), so the activity is created signed in; without one it
        // starts LoginActivity for a result, as LoginActivityTest shows.
        Zennovik.getInstance().setToken(token);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row not yet bound or scrolled off screen is
        // not found; callers wrap this in await.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private static Fragment content(MainActivity activity) {
        // The fragment currently in main_content: the home FragmentHost, a CatalogFragment,
        // SearchHistoryFragment or MiniAppListFragment, depending on where the test is.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        // Also finds sheets and dialogs that are not in main_content; getView() != null skips any
        // that are added but not showing a view. The first match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The catalog "ابزارها" opened from its row on the home tab. */
    private CatalogFragment openCatalog(MainActivity activity) throws Exception {
        // The null check comes first so row() is never given a missing list.
        await(() -> activity.findViewById(R.id.catalog_list) != null && row(activity.findViewById(R.id.catalog_list), "\u0627\u0628\u0632\u0627\u0631\u0647\u0627") != null);
        row(activity.findViewById(R.id.catalog_list), "\u0627\u0628\u0632\u0627\u0631\u0647\u0627").performClick();
        // Waiting for the COUNTER row, not just for the fragment, makes sure the catalog's offers
        // have loaded before the caller uses them.
        await(() -> content(activity) instanceof CatalogFragment && row(content(activity).requireView().findViewById(R.id.rv_offers), COUNTER) != null);
        return (CatalogFragment) content(activity);
    }

    /** The offer's page (its comments sheet) from the row's details button. */
    private CommentsSheetFragment openOffer(MainActivity activity) throws Exception {
        CatalogFragment catalog = openCatalog(activity);
        // HELLO is offer 1; tv_action on its row is the details button that opens the sheet.
        row(catalog.requireView().findViewById(R.id.rv_offers), HELLO).findViewById(R.id.tv_action).performClick();
        // The sheet is shown before its offer loads; contentLayout becoming visible is what marks
        // it loaded.
        await(() -> shown(activity, CommentsSheetFragment.class) != null && shown(activity, CommentsSheetFragment.class).binding.contentLayout.getVisibility() == View.VISIBLE);
        return shown(activity, CommentsSheetFragment.class);
    }

    @Test
    public void theHomeTabOpensACatalogWithItsOffersAndABannerRunsItsAction() throws Exception {
        MainActivity activity = signedIn();
        CatalogFragment catalog = openCatalog(activity);
        assertTrue(shows(catalog.requireView(), HELLO));
        // Back leaves the catalog for the home tab, and idling runs that fragment transaction.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // banner 1 of seed.json: "catalog:1" opens the same catalog
        RecyclerView banners = activity.findViewById(R.id.banner_list);
        // seed.json gives two banners; the child count makes sure at least one is laid out and can
        // be clicked.
        await(() -> banners.getAdapter().getItemCount() == 2 && banners.getChildCount() > 0);
        // the banner looks its catalog up in the home's list, which the way back loads again
        await(() -> content(activity) instanceof FragmentHost
                && ((FragmentHost) content(activity)).catalogs.stream().anyMatch(c -> ((Catalog) c).getId() == 1));
        // The first banner is banner 1, whose action opens catalog 1, so the check below compares
        // against id 1.
        banners.getChildAt(0).performClick();
        await(() -> content(activity) instanceof CatalogFragment);
        assertEquals(1, ((CatalogFragment) content(activity)).category.getId());
    }

    @Test
    public void anOfferOpensItsMiniAppWithTheHostsToolbar() throws Exception {
        MainActivity activity = signedIn();
        CommentsSheetFragment sheet = openOffer(activity);
        sheet.requireView().findViewById(R.id.btn_add_comment).performClick();   // the sheet's launch button
        // peek waits without consuming; getNextStartedActivity then takes the intent so it is not
        // seen again later.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not start the launched activity by itself, so it is built by hand from
        // the captured intent.
        ActivityController<ZennovikAndroidActivity> miniApp = Robolectric.buildActivity(ZennovikAndroidActivity.class, started).setup();
        await(() -> shows(miniApp.get().getWindow().getDecorView(), "\u0633\u0644\u0627\u0645! \u0627\u06cc\u0646 \u06cc\u06a9 \u0645\u06cc\u0646\u06cc \u0627\u067e \u0646\u0645\u0648\u0646\u0647 \u0627\u0633\u062a."));
        // the downloaded markup is kept in the host's database
        try (Cursor c = DatabaseHolder.get().getOpenHelper().getReadableDatabase().query("SELECT version FROM MiniAppEntity WHERE offer_id = ?", new Object[] {1})) {
            assertTrue(c.moveToFirst());
            assertEquals("1.0", c.getString(0));
        }
        miniApp.get().findViewById(R.id.btnClose).performClick();
        // The close button only finishes the mini-app; it is destroyed here because close()
        // handles only main.
        assertTrue(miniApp.get().isFinishing());
        miniApp.pause().stop().destroy();
    }

    @Test
    public void anOfferIsAddedToMyMiniAppsAndRemoved() throws Exception {
        MainActivity activity = signedIn();
        CommentsSheetFragment sheet = openOffer(activity);
        // ll_favorite registers the offer with the server; the await below waits for the sheet's
        // offer to report it registered.
        sheet.requireView().findViewById(R.id.ll_favorite).performClick();
        await(() -> sheet.offer.getIsRegistered());
        sheet.dismiss();
        // Calls the nav callback directly, as a tap on the my-apps item would.
        activity.bottomNav.callback.onItemSelected(BottomNav.Item.MY_APPS);
        await(() -> content(activity) instanceof MiniAppListFragment && row(content(activity).requireView().findViewById(R.id.recyclerView), HELLO) != null);
        // addToTile opens a popup menu, which the idle lets show before popupMenu() looks for it.
        row(content(activity).requireView().findViewById(R.id.recyclerView), HELLO).findViewById(R.id.addToTile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = popupMenu();
        assertEquals("\u062d\u0630\u0641 \u0627\u0632 \u0633\u0631\u0648\u06cc\u0633 \u0647\u0627\u06cc \u0645\u0646", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        // Item 0 is the one whose title is checked above; clicking it removes the offer from the
        // list and from the server.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        await(() -> ((MiniAppListFragment) content(activity)).items.isEmpty());
        // Checks the server as well as the screen: the user's list there must now be empty.
        assertEquals(0, ApiClient.getInstance().miniAppService.getMyDaldeNix(Empty.getDefaultInstance()).get(10, TimeUnit.SECONDS).getMiniAppsCount());
    }

    /** The list of the popup menu on screen (a window of its own, as on a device). */
    private static ListView popupMenu() throws Exception {
        // WindowManagerGlobal is a hidden framework class, so it is reached by reflection; its
        // mViews field holds the root view of every window in the process.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        for (View v : views)
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL) {
                View list = v.findViewById(android.R.id.list);
                // When the list has no android.R.id.list id, it is looked for as the first child
                // of the window's first child.
                if (list == null && v instanceof ViewGroup) list = ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(0);
                if (list instanceof ListView) return (ListView) list;
            }
        // Reached when no sub-panel window holds a ListView, i.e. no menu is showing.
        throw new AssertionError("no popup menu");
    }

    @Test
    public void searchKeepsTheHistoryDeletesOneAndAll() throws Exception {
        MainActivity activity = signedIn();
        await(() -> activity.findViewById(R.id.home_search) != null);
        // Each search leaves one history entry, so after the loop there are two, for HELLO and
        // COUNTER.
        for (String query : new String[] {HELLO, COUNTER}) {
            activity.findViewById(R.id.home_search).performClick();
            await(() -> content(activity) instanceof SearchHistoryFragment);
            EditText input = content(activity).requireView().findViewById(R.id.input_search);
            input.setText(query);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
            // The result row showing the query proves the search ran before going back.
            await(() -> row(content(activity).requireView().findViewById(R.id.rv_results), query) != null);
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.home_search).performClick();
        await(() -> content(activity) instanceof SearchHistoryFragment);
        RecyclerView history = content(activity).requireView().findViewById(R.id.rv_history);
        await(() -> history.getChildCount() == 2);
        // A long click asks whether to delete that one entry; answer() confirms it.
        row(history, HELLO).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        await(() -> history.getChildCount() == 1 && row(history, COUNTER) != null);
        content(activity).requireView().findViewById(R.id.ib_search_back).performClick();   // "delete all"
        answer(AlertDialog.BUTTON_POSITIVE);
        // The search container is hidden once the history is empty.
        await(() -> content(activity).requireView().findViewById(R.id.search_container).getVisibility() == View.GONE);
        assertEquals(0, ApiClient.getInstance().miniAppSearchService.searchHistory(Empty.getDefaultInstance()).get(10, TimeUnit.SECONDS).getSearchHistoryCount());
    }

    private static void answer(int button) {
        // The first idle lets the dialog show before getLatestDialog reads it; the second runs the
        // click's work.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stars and text in the comment dialog opened from the offer's page, then its submit button. */
    private static void comment(MainActivity activity, CommentsSheetFragment sheet, int star, String text) throws Exception {
        // the write button answers once the user's own comment has been asked for
        await(() -> sheet.requireView().findViewById(R.id.ib_favorite).hasOnClickListeners());
        sheet.requireView().findViewById(R.id.ib_favorite).performClick();
        await(() -> shown(activity, CommentBottomSheetDialog.class) != null);
        CommentBottomSheetDialog dialog = shown(activity, CommentBottomSheetDialog.class);
        // star is the id of one star view, e.g. R.id.star_3 for the rating of 3 that the test
        // later reads back.
        dialog.requireView().findViewById(star).performClick();
        ((EditText) dialog.requireView().findViewById(R.id.edit_comment)).setText(text);
        dialog.requireView().findViewById(R.id.applyButton).performClick();
        // Both flags are needed: submitted shows the request was sent, and !isAdded shows the
        // dialog closed afterwards.
        await(() -> dialog.submitted && !dialog.isAdded());
    }

    private static Comment ownComment() throws Exception {
        // "hello" is the mini-app of offer 1, whose sheet the comment test writes on.
        return ApiClient.getInstance().commentService.getUserComment(GetUserCommentsRequest.newBuilder().setMiniAppName("hello").build()).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void aCommentIsWrittenEditedAndReadBack() throws Exception {
        MainActivity activity = signedIn();
        CommentsSheetFragment sheet = openOffer(activity);
        // a rating with no words is sent as it is, and shows as the user's own comment
        comment(activity, sheet, R.id.star_3, "");
        await(() -> shows(sheet.requireView(), "\u0646\u0638\u0631 \u0634\u0645\u0627"));
        assertEquals(3, ownComment().getRate());
        assertEquals("", ownComment().getComment());
        // Kept so the edit can be shown to update this comment rather than add a second one.
        long id = ownComment().getId();
        // the write button now edits it, starting from the rating given
        comment(activity, sheet, R.id.star_5, "\u0639\u0627\u0644\u06cc");
        await(() -> shows(sheet.requireView(), "\u0639\u0627\u0644\u06cc"));
        assertEquals(id, ownComment().getId());
        assertEquals(5, ownComment().getRate());
        assertEquals("\u0639\u0627\u0644\u06cc", ownComment().getComment());
    }

    @Test
    public void anOldVersionMustUpdateAndMaintenanceIsShown() throws Exception {
        // try-with-resources closes this server at the end, and finally puts the app back on the
        // shared one even when an assertion fails.
        try (StandInServer old = StandInServer.start(settings("standin.minVersion", "2.0", "standin.underConstruction", "true"))) {
            use(old);
            // Any token does here: the test only waits for the update and maintenance dialogs that
            // this server's settings cause.
            MainActivity activity = withToken("any");
            await(() -> activity.permissionFragment != null && activity.permissionFragment.isAdded());
            assertFalse(activity.permissionFragment.isCancelable());   // the forced update
            await(() -> MaintenanceDialogs.current != null && MaintenanceDialogs.current.isAdded());
        } finally {
            use(server);
        }
    }

    @Test
    public void aRestrictedServiceShowsTheServersMessage() throws Exception {
        // The restriction message is set in the settings, and the sheet is expected to show that
        // same text.
        try (StandInServer restricted = StandInServer.start(settings("standin.restriction", "\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062d\u062f\u0648\u062f"))) {
            use(restricted);
            MainActivity activity = withToken("any");
            await(() -> activity.bottomSheet != null && activity.bottomSheet.isAdded());   // HTTP 452
            assertTrue(shows(activity.bottomSheet.requireView(), "\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062d\u062f\u0648\u062f"));
        } finally {
            use(server);
        }
    }

    @Test
    public void theConnectionShowsTheShellsSheets() throws Exception {
        MainActivity activity = signedIn();
        // The activity's own callback is driven by hand; disabling the shadow's callbacks keeps it
        // from delivering its own calls as well.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCallbacksEnabled(false);
        shadowOf(cm).setDefaultNetworkActive(false);
        // With the default network inactive, losing the active network should show the no_internet
        // dialog.
        activity.networkCallback.onLost(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("no_internet"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("no_internet")).dismiss();
        // The network comes back with internet and a VPN transport, so onAvailable should raise
        // the vpn_detected sheet.
        shadowOf(cm).setDefaultNetworkActive(true);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(network, vpn);
        activity.networkCallback.onAvailable(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("vpn_detected"));
    }
}
