/*
 * Runs the widgets mini-app through the SDK, one page per test, fetching it over HTTP from a
 * StandInServer that the class starts once. Each test checks what the page's elements do: images
 * and fonts loaded from the server, input validation, autocomplete and dialogs, choices, layout,
 * video, map, remote components and the debug panel. open fetches index.xml, resets the SDK's
 * config, and renders the markup under the test's method name with the server's assets folder as
 * base. It then builds the activity from the intent the SDK started, taps a home-page button, and
 * hands the resulting page intent back to the same activity. Lookups walk the activity's decor
 * view, while idle and await drive the main looper between checks.
 */
package ir.zennovik.appsansdk;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.find;
import static ir.zennovik.appsansdk.Views.forgetSnackbars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import app.daldenix.ui.MiniAppAdapter;
import app.ui.adapter.SpinnerView;
import backend.StandInServer;
import ir.briralin.app.run.MapsModule;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.component.HttpComponentRepo;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in's widgets mini-app, fetched as the host fetches it and rendered by the SDK, one page a test. */
@RunWith(RobolectricTestRunner.class)
public class ZennovikElementsTest {
    /**
     * Shared by every test of the class; started in start and closed in stop.
     */
    private static StandInServer server;
    /**
     * Ends with a slash, so names such as index.xml and assets/ are appended directly.
     */
    private static String files;   // the app's folder on the stand-in
    private final Application application = RuntimeEnvironment.getApplication();
    // one app name per test: the SDK keeps its apps in a static instance across tests
    @Rule public final TestName name = new TestName();
    private ZennovikAndroidActivity activity;
    private ActivityController<ZennovikAndroidActivity> controller;

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = new Properties();
        // Both ports are set to 0, and the address used below is read back from the running server
        // rather than assumed.
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        server = StandInServer.start(settings);
        files = server.httpAddress() + "/files/daldeNix/widgets/app/1.0/";
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** Renders the app from the stand-in (its files under assets/, as the host gives them) and taps the home button. */
    private ZennovikAndroidActivity open(String button, boolean devMode) throws Exception {
        forgetSnackbars();
        String markup;
        // The markup is fetched over HTTP, and the try block closes the stream.
        try (InputStream in = new URL(files + "index.xml").openStream()) {
            markup = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Picasso needs its content provider created before the image page can load anything.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ZennovikAppOptions options = new ZennovikAppOptions();
        // True only for the debug-panel tests, which need the debug button on the page.
        options.setDevMode(devMode);
        Zennovik.with(application).setConfig(ZennovikConfig.getDefault());   // the SDK's own toolbar, not a host's left by another test
        // initialize runs before render on every call. The base URL makes the markup's file names
        // resolve under assets/ on the server, as the font and clip checks show.
        Zennovik.with(application).initialize().render(markup, name.getMethodName(), files + "assets/", options);
        // The SDK starts its activity through the application, so the intent is taken from the
        // shadow's queue of started activities.
        controller = Robolectric.buildActivity(ZennovikAndroidActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
        // Tapping a home-page button starts the next page, whose intent is read below.
        click(button);
        // singleTop: the page's session comes back to the same activity
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        idle();
        return activity;
    }

    /**
     * Opens a page with dev mode off.
     */
    private ZennovikAndroidActivity open(String button) throws Exception {
        return open(button, false);
    }

    /** Lets the loaders' threads and their delayed messages (Picasso batches its results) run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Polls up to 100 times, sleeping 50 ms of real time and then idling 300 ms of looper time
     * each round, so a wait gives up after about five seconds of real time. The condition is
     * checked once more at the end, and a still-false result fails the assertion instead of
     * hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The newest session of the app named after this test, which is the page now showing.
     */
    private ZennovikSession session() {
        return Zennovik.getInstance().getMiniApp(name.getMethodName()).getLastSession();
    }

    private List<View> views() {
        return all(activity.getWindow().getDecorView());
    }

    private List<String> texts() {
        return Views.texts(activity.getWindow().getDecorView());
    }

    /**
     * Casts whatever Views.find gives for the text or hint; click below asserts the result is not
     * null.
     */
    private TextView text(String text) {
        return (TextView) find(activity.getWindow().getDecorView(), text);
    }

    private void click(String text) {
        TextView view = text(text);
        // The text serves as the failure message, naming the label that was missing.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /**
     * Returns the first view of the type in the order views() gives them, or null when none
     * matches.
     */
    private <T extends View> T view(Class<T> type) {
        for (View v : views())
            if (type.isInstance(v))
                return type.cast(v);
        return null;
    }

    @Test
    public void imagesLoadTheAppsFileFromTheStandIn() throws Exception {
        open("تصویرها");
        List<ImageView> picasso = new ArrayList<>();
        // Counts only ImageViews that are not Fresco views and whose parent is a LinearLayout
        // directly inside a NestedScrollView; other image views in the window are left out.
        for (View v : views())
            if (v instanceof ImageView && !(v instanceof SimpleDraweeView) && v.getParent() instanceof android.widget.LinearLayout
                    && ((ViewGroup) v.getParent()).getParent() instanceof androidx.core.widget.NestedScrollView)
                picasso.add((ImageView) v);
        assertEquals(2, picasso.size());   // img and imagebutton, through Picasso
        // Picasso delivers its bitmaps through the looper, so await keeps idling until both images
        // hold one.
        await(() -> picasso.get(0).getDrawable() instanceof BitmapDrawable && picasso.get(1).getDrawable() instanceof BitmapDrawable);
        SimpleDraweeView image = view(SimpleDraweeView.class);   // image, through Fresco
        await(() -> ((GenericDraweeHierarchy) image.getHierarchy()).hasImage());
        // The second counted view is the image button; its tap runs an action that puts the text
        // awaited below on screen.
        picasso.get(1).performClick();
        idle();
        await(() -> texts().contains("دکمه تصویری زده شد"));
    }

    @Test
    public void textTakesItsFontFromTheStandInAndRendersMarkdownAndHtml() throws Exception {
        open("متن ها");
        String font = files + "assets/font.ttf";
        // FontManager keeps downloaded fonts under their full URL; the wait ends once this one is
        // cached.
        await(() -> FontManager.getFonts().get(font) != null);
        Typeface downloaded = text("قلم از سرور").getTypeface();
        // The text set in the server's font must have a different typeface from a text without it.
        assertFalse(downloaded.equals(text("پررنگ و کج").getTypeface()));
        Spanned markdown = (Spanned) text("پررنگ و کج").getText();   // written **پررنگ** و *کج*
        // One span each for the bold run and the italic run.
        assertEquals(2, markdown.getSpans(0, markdown.length(), MetricAffectingSpan.class).length);
        CharSequence html = text("درشت و عادی").getText();
        // The first four characters carry a bold StyleSpan from the HTML.
        assertEquals(Typeface.BOLD, ((Spanned) html).getSpans(0, 4, StyleSpan.class)[0].getStyle());
    }

    /**
     * Sets the value on every EditText whose hint equals the given one and leaves other inputs as
     * they are.
     */
    private void type(String hint, String value) {
        for (View v : views())
            if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint()))
                ((EditText) v).setText(value);
    }

    @Test
    public void aButtonRunsOnlyWhenItsInputsPassTheirValidation() throws Exception {
        open("ورودی ها");
        click("ثبت");   // the email left empty
        // The failed validation keeps the button's action from running.
        assertFalse(texts().contains("ذخیره شد"));
        type("ایمیل", "sara@example.com");
        type("موبایل", "09123456789");
        click("ثبت");
        // With valid values the action runs and its text appears.
        await(() -> texts().contains("ذخیره شد"));
    }

    @Test
    public void validationRules() throws Exception {
        open("ورودی ها");
        ZennovikSession session = session();
        // Each row holds an input's hint, its id, the value typed and the expected result. For
        // example, the eleven-digit mobile with a leading 0 passes while the ten-digit one without
        // it fails, and an empty age passes while 3a fails.
        String[][] cases = {
                {"موبایل", "mobile", "09123456789", "true"}, {"موبایل", "mobile", "9123456789", "false"},
                {"سن", "age", "", "true"}, {"سن", "age", "3a", "false"},
                {"ایمیل", "email", "a.b@mail.co", "true"}, {"ایمیل", "email", "a@b", "false"},
        };
        for (String[] c : cases) {
            type(c[0], c[2]);
            // The message names the id and the value, so a failing row can be told apart.
            assertEquals(c[1] + "=" + c[2], Boolean.parseBoolean(c[3]), ActionHelper.validateInputs(session, c[1]));
        }
        // every input with a rule must pass; an id that is no input passes
        type("ایمیل", "");
        type("موبایل", "09123456789");
        // The mobile passes but the emptied email fails, so the list as a whole fails.
        assertFalse(ActionHelper.validateInputs(session, "email,mobile"));
        assertTrue(ActionHelper.validateInputs(session, "nothing"));
    }

    @Test
    public void autocompleteSuggestionAndInputTextDialogRunTheirActions() throws Exception {
        open("ورودی ها");
        AutoCompleteTextView city = view(AutoCompleteTextView.class);
        // This ListView exists only to carry the autocomplete's adapter, because the click
        // listener takes an adapter view as its parent.
        ListView suggestions = new ListView(activity);
        suggestions.setAdapter(city.getAdapter());
        city.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);   // the first suggestion picked
        idle();
        // The input's variable holds the suggestion's code, not the text shown in the list.
        assertEquals("thr", session().getInputsMap().get("city"));
        await(() -> texts().contains("شهر انتخاب شد"));
        click("نام بپرس");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> inDialog = all(dialog.getWindow().getDecorView());
        EditText field = null;
        // Keeps the last EditText found in the dialog's tree.
        for (View v : inDialog)
            if (v instanceof EditText) field = (EditText) v;
        assertEquals("نام", field.getHint().toString());
        field.setText("سارا");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The newest dialog is the one the action opened, and it holds the confirmation text.
        Dialog named = ShadowDialog.getLatestDialog();
        assertTrue(named.isShowing());
        assertTrue(all(named.getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && "نام گرفته شد".contentEquals(((TextView) v).getText())));
    }

    @Test
    public void autocompleteGivesTheTypedTextOnceThePickIsEdited() throws Exception {
        open("ورودی ها");
        AutoCompleteTextView city = view(AutoCompleteTextView.class);
        ListView suggestions = new ListView(activity);
        suggestions.setAdapter(city.getAdapter());
        // Position 1, the second suggestion.
        city.getOnItemClickListener().onItemClick(suggestions, null, 1, 1);   // تبریز picked
        assertEquals("tbz", session().getInputsMap().get("city"));
        type("شهر", "تبریز شمالی");
        // Editing the text after a pick drops the picked code and stores what was typed.
        assertEquals("تبریز شمالی", session().getInputsMap().get("city"));
    }

    @Test
    public void backAfterThePagesDialogsShowsTheHomePageAloneAndTheNextPageAlone() throws Exception {
        open("ورودی ها");
        click("نام بپرس");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();   // the simple dialog that the button opened
        idle();
        activity.onBackPressed();   // the system's back key
        idle();
        // The home page's texts are back and the inputs page's button is gone, so no page stayed
        // stacked behind the dialogs.
        assertTrue(texts().contains("تصویرها"));
        assertFalse(texts().contains("نام بپرس"));
        click("متن ها");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);   // to the app's activity in front
        // Handing the page to the same activity must leave only the new page's texts on screen.
        controller.newIntent(page);
        idle();
        assertTrue(texts().contains("قلم از سرور"));
        assertFalse(texts().contains("تصویرها"));
    }

    @Test
    public void checkboxRadioAndDropdownSetTheirVariables() throws Exception {
        open("انتخاب ها");
        // agree is false before any tap, as the debug panel test reads it, so one tap makes it
        // true.
        view(CheckBox.class).performClick();
        SpinnerView size = view(SpinnerView.class);
        size.onItemClick(size.listView, null, 0, 0);   // the list leaves out the chosen item: its first row is the second
        idle();
        // The dropdown's action shows this text once the choice is handled.
        await(() -> texts().contains("اندازه انتخاب شد"));
        Map<String, String> inputs = session().getInputsMap();
        assertEquals("true", inputs.get("agree"));
        // No radio button is tapped in this test, so color holds the value the page starts with.
        assertEquals("green", inputs.get("color"));
        // Row 0 of the list is the second item, whose value is L.
        assertEquals("L", inputs.get("size"));
        // the page's own var, bound to the dropdown's text
        assertEquals("بزرگ", inputs.get("sizeText"));
    }

    @Test
    public void layoutElementsShow() throws Exception {
        open("چیدمان");
        // The shown list goes into each failure message.
        List<String> shown = texts();
        for (String t : new String[] {"درون کارت", "چپ", "راست", "پایین صفحه", "قاب شناور", "برگه پایین"})
            assertTrue(t + " in " + shown, shown.contains(t));
        // The page also holds a progress bar.
        assertNotNull(view(android.widget.ProgressBar.class));
        FloatingActionButton fab = view(FloatingActionButton.class);
        // The floating button's icon is loaded as a bitmap before it is tapped.
        await(() -> fab.getDrawable() instanceof BitmapDrawable);
        fab.performClick();
        idle();
        await(() -> texts().contains("افزوده شد"));
    }

    @Test
    public void floatingFrameKeepsItsMargins() throws Exception {
        open("چیدمان");
        // The frame is the text's parent and sits directly in a CoordinatorLayout, whose layout
        // params hold the margins.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) text("قاب شناور").getParent()).getLayoutParams();
        // the markup gives the frame no margin: each side keeps the default 5dp, not the frame's size
        assertEquals(5, params.leftMargin);
        // The values are pixels; at Robolectric's default density one dp is one pixel, so 5dp
        // reads as 5.
        assertEquals(5, params.topMargin);
    }

    @Test
    public void videoPlayerPlaysItsClip() throws Exception {
        open("ویدئو و نقشه");
        PlayerView player = view(PlayerView.class);
        // The clip's address resolves against the assets folder given to render.
        assertEquals(files + "assets/clip.mp4",
                player.getPlayer().getMediaItemAt(0).localConfiguration.uri.toString());
        player.getPlayer().play();   // the stand-in's one-second placeholder clip plays to its end
        // await idles the looper so the player can advance until it reports STATE_ENDED.
        await(() -> player.getPlayer().getPlaybackState() == Player.STATE_ENDED);
        activity.onBackPressed();   // the page closes
        idle();
        // Closing the page releases the player.
        assertTrue(((ExoPlayer) player.getPlayer()).isReleased());
    }

    @Test
    public void googleMapRunsItsReadyActionAndItsMarkersActions() throws Exception {
        MapsModule.install();   // the device's Play services, whose maps module draws the map
        open("ویدئو و نقشه");
        // The map's ready action shows this text.
        await(() -> texts().contains("نقشه آماده است"));
        MapsModule.Map map = view(MapsModule.Map.class);
        // The map starts at this position with zoom level 12 and two markers.
        assertEquals(new LatLng(35.6997, 51.3380), map.camera.target);
        assertEquals(12, map.camera.zoom, 0);
        assertEquals(2, map.markers.size());
        // each bar goes before the next comes: a bar queued behind another is held only weakly until it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(map.tap("تهران"));   // its onMarkerClick
        await(() -> texts().contains("نشانگر تهران لمس شد"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        map.tap("برج میلاد");   // no onMarkerClick: the map opens its info window, whose tap runs its onClick
        assertEquals("برج میلاد", map.infoWindow.title);   // the marker's click listener left the tap to the map
        map.tap("برج میلاد");
        await(() -> texts().contains("پنجره برج میلاد لمس شد"));
    }

    @Test
    public void componentLoadsFromTheStandInAndIsKeptInTheDatabase() throws Exception {
        Zennovik.with(application).registerComponentRepo(new HttpComponentRepo());   // as the host's initSdk does
        open("جزء");
        // Waits first for the card the component brings, then for the text of its load action.
        await(() -> text("کارتی که جزء آورد") != null);
        await(() -> texts().contains("جزء بار شد"));
        // The component is stored under its full URL.
        assertNotNull(Zennovik.getInstance().getComponentDatabase().componentDao()
                .find(files + "assets/greeting-card.xml"));
    }

    @Test
    public void aComponentThatCannotBeFetchedIsReportedAsAFailure() throws Exception {
        Zennovik.with(application).registerComponentRepo(new HttpComponentRepo());
        forgetSnackbars();
        // The page holds only the component and the snackbar that its failure action shows.
        String markup = "<app><page id=\"home\" layout=\"linear_vertical\">"
                + "<component name=\"http://127.0.0.1:1/card.xml\" onfailure=\"snackbar/failed\"/>"   // no server answers there
                + "<snackbar id=\"failed\" text=\"جزء نیامد\" duration=\"short\"/></page></app>";
        Zennovik.with(application).setConfig(ZennovikConfig.getDefault());
        // No base URL is passed, since the component is named by a full URL.
        Zennovik.with(application).initialize().render(markup, name.getMethodName(), null, new ZennovikAppOptions());
        // No home-button tap here: the failure shows on the first page, and await does the idling.
        activity = Robolectric.buildActivity(ZennovikAndroidActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        await(() -> texts().contains("جزء نیامد"));
    }

    @Test
    public void debugPanelShowsThePagesValues() throws Exception {
        // Dev mode puts the debug button on the page.
        open("انتخاب ها", true);
        activity.findViewById(ResourceIds.id.ib_debug).performClick();
        idle();
        // The panel is a DialogFragment found by its tag.
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("debug_dialog");
        View sheet = panel.requireDialog().getWindow().getDecorView();
        TabLayout tabs = sheet.findViewById(ResourceIds.id.tabLayout);
        // The third tab is the values tab.
        assertEquals("مقادیر", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        idle();
        // The values view exists only once the tab's page is built, so the wait comes before
        // reading it.
        await(() -> sheet.findViewById(ResourceIds.id.tv_values) != null);
        String values = ((TextView) sheet.findViewById(ResourceIds.id.tv_values)).getText().toString();
        // No choice is made on this page, so the values are its starting ones with agree still
        // false; the message shows the whole text on failure.
        assertTrue(values, values.contains("sizeText=کوچک") && values.contains("agree=false"));
    }

    @Test
    public void theDebugPanelsErrorsTabShowsTheErrorsAlone() throws Exception {
        open("انتخاب ها", true);
        // One error log and one request log, so the check below can tell whether the tab filters
        // by kind.
        ZennovikLogManager.getInstance().addError("خطای نمونه");
        ZennovikLogManager.getInstance().addLog(new ZennovikLog("درخواست نمونه", LogMode.requests));
        activity.findViewById(ResourceIds.id.ib_debug).performClick();
        idle();
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("debug_dialog")).requireDialog().getWindow().getDecorView();
        await(() -> sheet.findViewById(ResourceIds.id.rv_warnings) != null);
        // the warnings page opens on its last tab, the errors
        List<?> shown = ((MiniAppAdapter) ((RecyclerView) sheet.findViewById(ResourceIds.id.rv_warnings)).getAdapter()).items;
        assertFalse(shown.isEmpty());
        // Every listed item is an error, so the request log was left out.
        for (Object log : shown) assertEquals(LogMode.errors, ((ZennovikLog) log).getMode());
    }
}
