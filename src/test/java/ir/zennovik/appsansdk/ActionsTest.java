package ir.zennovik.appsansdk;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.click;
import static ir.zennovik.appsansdk.Views.find;
import static ir.zennovik.appsansdk.Views.forgetSnackbars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.remote.ApiClient;
import app.remote.AppConfig;

import backend.StandInServer;

import com.squareup.picasso.PicassoProvider;

import ir.briralin.app.run.PlayServices;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.activities.QrcodeActivity;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.binds.BindHelper;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk_script.ZennovikJSScriptExtension;
import ir.zennovik.crm.intr.sso.LoginOtpRequest;
import ir.zennovik.crm.intr.sso.LoginRequest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The actions of the stand-in's "actions" mini-app, run from its page as ZennovikRenderTest renders it. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private static final String OTP = "135790";
    private static StandInServer server;
    private final Application application = RuntimeEnvironment.getApplication();
    // one app name per test: the SDK keeps its apps in a static instance across tests
    @Rule public final TestName name = new TestName();

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = new Properties();
        // Port 0 lets the server choose free ports; the gRPC port is read back below.
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        System.setProperty("briralin.server.host", "127.0.0.1");
        System.setProperty("briralin.server.port", String.valueOf(server.grpcPort()));
        System.setProperty("briralin.server.plaintext", "true");
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** The host's SDK set-up (MainActivity.initSdk) with a signed-in user, whose token the engine asks for. */
    @Before
    public void host() throws Throwable {
        forgetSnackbars();
        // A client built for another class's server, whose port differs, is dropped so the next
        // getInstance connects to this one.
        if (ApiClient.instance != null && !ApiClient.instance.channel.authority().endsWith(":" + server.grpcPort())) ApiClient.instance = null;
        Zennovik.with(application, "ZENNOVIK_APP_ID").withPlugins(AppConfig.getInstance(), new ZennovikJSScriptExtension());
        ApiClient api = ApiClient.getInstance();
        // Asks the server for an OTP, then trades the configured OTP for the access token; get
        // blocks on each reply, so the token is set before any test renders.
        api.userSsoService.loginOtp(LoginOtpRequest.newBuilder().setUsername("0012345679").build()).get();
        Zennovik.getInstance().setToken(api.userSsoService.login(LoginRequest.newBuilder()
                .setUsername("0012345679").setOtp(OTP).build()).get().getAccessToken());
    }

    private ZennovikAndroidActivity render(String appName, ZennovikAppOptions options) throws Exception {
        // Read relative to the working directory, so tests run from the project root.
        String markup = new String(Files.readAllBytes(
                Paths.get("stubs/backend/files/daldeNix/actions/app/1.0/index.xml")), StandardCharsets.UTF_8);
        // Registers Picasso's provider so that image loading on the page has its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Zennovik.getInstance().initialize().render(markup, appName, null, options);
        // The first activity started after render is taken to be the page's activity.
        Intent intent = shadowOf(application).getNextStartedActivity();
        ZennovikAndroidActivity activity = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup().get();
        // Idles so the page's posted work completes before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ZennovikAndroidActivity render() throws Exception {
        // The method name as app name keeps tests from sharing a mini-app in the static SDK
        // instance.
        return render(name.getMethodName(), new ZennovikAppOptions());
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 10 ms of looper time plus 25 ms of real sleep, about 4 s of looper
        // clock and at least 10 s of wall time, before the final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // a snackbar comes in with the bar's frames and animation, on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep lets work on other threads progress between rounds.
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private String variable(String id) {
        return variable(name.getMethodName(), id);
    }

    private static String variable(String appName, String id) {
        for (Variable variable : Zennovik.getInstance().getMiniApp(appName).getPublicVariables())
            if (variable.getId().equals(id)) return variable.getValue() == null || variable.getValue().getValue() == null ? null : variable.getValue().toString();
        // An unknown id fails the test instead of reading as null.
        throw new AssertionError("no variable " + id);
    }

    @Test
    public void commandAndUpdateAreAnsweredByTheEngine() throws Exception {
        // the engine answers for the mini-app the name gives
        ZennovikAndroidActivity activity = render("actions", new ZennovikAppOptions());
        // Every EditText on the page gets the same text, whatever its id.
        for (View view : all(activity.getWindow().getDecorView()))
            if (view instanceof EditText) ((EditText) view).setText("علی");
        click(activity, "فرمان");
        await(() -> shows(activity, "سلام علی! فرمان اجرا شد."));
        click(activity, "به روزرسانی");
        await(() -> shows(activity, "به روز شد برای علی"));
        // The update also stored the typed name in refreshedFor.
        assertEquals("علی", variable("actions", "refreshedFor"));
    }

    @Test
    public void zennovikActionOpensAnotherMiniApp() throws Exception {
        click(render(), "مینی اپ سلام");
        // The opened app is registered in the SDK before its activity intent is checked.
        await(() -> Zennovik.getInstance().getMiniApp("hello") != null);
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(ZennovikAndroidActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("hello", opened.getStringExtra(ZennovikAndroidActivity.BUNDLE_KEY_APP_NAME));
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);   // its own activity, over this app's
    }

    @Test
    public void intentActionsStartTheirViewers() throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "تماس");
        // Each click starts one activity, taken in order from the activity's shadow.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:09120000001", call.getDataString());
        click(activity, "اشتراک");
        // Share and file view come wrapped, so their inner intent is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("سلام از مینی اپ کارها", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, "مسیریابی");
        assertEquals("geo:35.6997,51.3380?q=35.6997,51.3380", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, "ویدئو");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", video.getType());
        assertEquals("https://video.example/clip.mp4", video.getDataString());
        click(activity, "وب");
        assertEquals("https://www.example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, "نمایش فایل");
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://ir.briralin.app.provider/files/note.txt", view.getDataString());
        click(activity, "نمایش متن");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", text.getType());
        // The text action writes its content to base64file in the app's files directory, which is
        // read back here.
        assertEquals("سلام", new String(Files.readAllBytes(
                application.getFilesDir().toPath().resolve("base64file")), StandardCharsets.UTF_8));
    }

    @Test
    public void qrCodeResultRunsThePagesAction() throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "اسکن");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), scan.getComponent().getClassName());
        // Before the result arrives, the page has not shown its message.
        assertFalse(shows(activity, "کد خوانده شد"));
        // The shadow hands back the scan result; the page stores it in qrcode before its action
        // shows the message.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://app.host.example/app/hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.host.example/app/hello", variable("qrcode"));
        await(() -> shows(activity, "کد خوانده شد"));
    }

    @Test
    public void pickedImageComesBackToThePage() throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "تصویر");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The picked image comes back as the result's data URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shows(activity, "تصویر انتخاب شد"));
    }

    @Test
    public void locationOffIsTurnedOnWhenAskedAndTheAnswerFinishesTheAction() throws Exception {
        PlayServices.install("push-1");   // the device's Play services, whose location service checks the settings
        LocationManager device = application.getSystemService(LocationManager.class);
        // First pass with location on: the settings check succeeds, so nothing is started.
        shadowOf(device).setLocationEnabled(true);
        ZennovikAndroidActivity activity = render();
        click(activity, "روشن کردن مکان");
        // Waits for the main looper to go idle, because the check's answer comes through the
        // location service binder.
        await(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(shadowOf(application).getNextStartedActivity());   // on: nothing to ask
        shadowOf(device).setLocationEnabled(false);
        click(activity, "روشن کردن مکان");
        await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);   // the resolution, for result 5050
        // The intent sender wraps the PendingIntent from the settings check; the result must be
        // matched to its saved intent.
        Intent asked = shadowOf(((RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender).getPendingIntent()).getSavedIntent();
        assertEquals(PlayServices.TURN_LOCATION_ON, asked.getAction());
        assertFalse(shows(activity, "تنظیمات مکان پاسخ گرفت"));
        // turnLocationOn(true) turns location on and returns RESULT_OK, which is delivered as the
        // result for that intent.
        shadowOf(activity).receiveResult(asked, PlayServices.turnLocationOn(true), null);
        await(() -> shows(activity, "تنظیمات مکان پاسخ گرفت"));
        assertTrue(device.isLocationEnabled());
        // This other button opens the system's location settings screen, started on the
        // application.
        click(activity, "تنظیمات مکان");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(application).getNextStartedActivity().getAction());
    }

    /** An allowed location permission gives the device's last location through Play services, or location_disabled, to the page's script. */
    @Test
    public void locationPermissionGivesTheDevicesLastLocation() throws Exception {
        PlayServices.install("push-1");
        LocationManager device = application.getSystemService(LocationManager.class);
        shadowOf(device).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        // A GPS fix at 35.7,51.4 becomes the last known location, so getLastLocation returns it
        // while GPS is enabled.
        shadowOf(device).simulateLocation(fix);
        ZennovikAndroidActivity activity = render();
        // Granted after rendering but before the click, so the permission check at the click
        // passes.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, "مکان من");
        await(() -> shows(activity, "مکان: 35.7,51.4"));
        // With location off the page shows location_disabled instead of coordinates.
        shadowOf(device).setLocationEnabled(false);
        click(activity, "مکان من");
        await(() -> shows(activity, "مکان: location_disabled"));
        // the page's inputs, which a command sends, hold the shown dialog, whose value is empty
        assertEquals("", Zennovik.getInstance().getMiniApp(name.getMethodName()).getLastSession().getInputsMap().get("locate"));
    }

    @Test
    public void requestPermissionAsksTheSystem() throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "میکروفون");
        // The click asks the system for the microphone permission alone; no answer is given here.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    /** The permission dialog asks for its permissions as it shows; either answer runs onAllowed and closes it. */
    private String answerPermissionDialog(boolean allow) throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "مجوزها");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is set before the result is delivered, so a later permission check agrees with
        // the result passed on.
        if (allow) shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        await(() -> shows(activity, "مجوزها پاسخ گرفت"));
        // Allowed leaves mic null, and denied sets it to permission_denied, as the two tests below
        // assert.
        return variable("mic");
    }

    @Test
    public void permissionDialogAllowed() throws Exception {
        assertNull(answerPermissionDialog(true));
    }

    @Test
    public void permissionDialogDenied() throws Exception {
        assertEquals("permission_denied", answerPermissionDialog(false));
    }

    @Test
    public void deepLinkReachesThePage() throws Exception {
        ZennovikAppOptions options = new ZennovikAppOptions();
        Uri link = Uri.parse("https://app.host.example/app/actions/orders/42?from=qr");
        // The link's path segments are [app, actions, orders, 42]; subList(2, 4) keeps [orders,
        // 42], which the deeplink/path bind joins as orders/42.
        options.setDeepLinkData(new ZennovikDeepLinkData(link, link.getPathSegments().subList(2, 4)));
        render(name.getMethodName(), options);
        // The page's linked variable reads true when the page is opened through a link.
        assertEquals("true", variable("linked"));
        assertEquals("orders/42", BindHelper.parseBind("deeplink/path", Zennovik.getInstance().getMiniApp(name.getMethodName()).getLastSession()));
    }

    /** action/ builds nothing and an unknown prefix no runnable (no extension takes it): a tap does nothing. */
    @Test
    public void actionAndUnknownActionsDoNothing() throws Exception {
        ZennovikAndroidActivity activity = render();
        click(activity, "کار");
        MiniApp app = Zennovik.getInstance().getMiniApp(name.getMethodName());
        // An action with a prefix no extension handles is built directly and clicked with a null
        // view; the test only requires that it does not throw.
        ActionHelper.parseAction("nosuch/thing", app.getLastSession()).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The session count stays at one, so neither action added a session.
        assertEquals(1, app.getSessionsSize());
    }
}
