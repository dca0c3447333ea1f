/*
 * Drives the app's signing features under Robolectric against a StandInServer that is started once
 * per class on free ports; the app finds that server through system properties. Before each test
 * it installs the device key store and providers, drops the cached TaggedHandler, and drops a
 * cached ApiClient that points at another server's port. signIn is the shared path to a signed-in
 * MainActivity. From there the tests show the sign request sheet or render the signing mini-app,
 * then check where each job stops: the KeyStoreManager failure, the sign manager's error log, or
 * the sheet's views and stored card serial.
 */
package ir.briralin.app.signing;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.forgetSnackbars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.TaggedHandler;
import app.remote.ApiClient;
import app.security.PinManager;
import app.security.SignatureManager;

import backend.StandInServer;

import ir.briralin.app.R;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.login.MyPinView;
import ir.briralin.app.run.DeviceKeyStore;
import ir.briralin.app.run.Launcher;
import ir.briralin.app.signing.signbottomsheet.SignRequestBottomSheet;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.tools.debugging.logManagement.LogMode;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The signing jobs as the app joins them. KeyStoreManager hides its strings and they are blank, so its class does not
 * load (its static initialiser decodes ""): every job that needs a SignatureManager or a PinManager ends there.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    private static final String OTP = "246810";
    /**
     * Shared by every test of the class and closed in stop.
     */
    private static StandInServer server;
    private final Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void start() throws Exception {
        Properties settings = new Properties();
        // Port 0 lets the server choose free ports; the chosen gRPC port is read back for the
        // app's settings.
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        // Set before any test builds ApiClient, so the app connects in plaintext to this host and
        // port.
        System.setProperty("briralin.server.host", "127.0.0.1");
        System.setProperty("briralin.server.port", String.valueOf(server.grpcPort()));
        System.setProperty("briralin.server.plaintext", "true");
    }

    @Before
    public void device() throws Exception {
        DeviceKeyStore.install();
        Launcher.installProviders();
        // Cleared so that no TaggedHandler from an earlier test carries over; the card serial test
        // reads its payload.
        TaggedHandler.instance = null;
        if (ApiClient.instance != null && !ApiClient.instance.channel.authority().endsWith(":" + server.grpcPort())) ApiClient.instance = null;
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** MainActivity after the seeded user's sign-in, which runs initSdk. */
    private static ActivityController<MainActivity> signIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's setup starts LoginActivity for a result, and that intent is used to build
        // the login screen.
        Intent login = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.input_username)).setText("0012345679");
        // The click asks the server for an OTP, and the OTP view appears asynchronously, hence the
        // wait.
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> activity.otpView != null);
        ((MyPinView) activity.findViewById(R.id.pin_view)).setText(OTP);
        // The submit button is enabled only once the OTP is entered, so the click has to wait for
        // it.
        await(() -> activity.otpView.submitButton.isEnabled());
        activity.findViewById(R.id.btn_otp_submit).performClick();
        await(activity::isFinishing);
        // Robolectric does not deliver activity results on its own, so the OK result is handed to
        // MainActivity by hand after login finishes.
        shadowOf(main.get()).receiveResult(login, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        return main;
    }

    /** The class of KeyStoreManager fails to load: NumberFormatException in its static initialiser, later NoClassDefFoundError. */
    private static void assertEndsInKeyStoreManager(Throwable thrown) {
        // The first use of the class in a JVM throws ExceptionInInitializerError wrapping the
        // NumberFormatException. The stack check requires KeyStoreManager's <clinit> in that
        // trace, so an unrelated NumberFormatException does not pass.
        boolean first = thrown instanceof ExceptionInInitializerError && thrown.getCause() instanceof NumberFormatException
                && Arrays.stream(thrown.getCause().getStackTrace()).anyMatch(e -> e.getClassName().equals("app.security.KeyStoreManager") && e.getMethodName().equals("<clinit>"));
        // Every later use in the same JVM gets NoClassDefFoundError naming the class, so which
        // form a test sees depends on whether an earlier test touched the class first.
        boolean later = thrown instanceof NoClassDefFoundError && thrown.getMessage().contains("app.security.KeyStoreManager");
        assertTrue(String.valueOf(thrown), first || later);
    }

    private static View shown(View root, String text) {
        // Returns the first visible TextView whose text equals text exactly, or null; hidden views
        // with the same text are skipped.
        for (View v : all(root))
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private static void tap(View root, String text) {
        View button = shown(root, text);
        assertNotNull(text, button);
        button.performClick();
        // Idling after the click runs the work the click posted before tap returns, so an
        // exception from that work comes out of tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastError() {
        List<ZennovikLog> errors = ZennovikLogManager.getInstance().getLogList(LogMode.errors);
        // Message of the newest error log entry, or null when none is logged.
        return errors.isEmpty() ? null : errors.get(errors.size() - 1).getMessage();
    }

    @Test
    public void signManagerActionsRunFromTheMiniApp() throws Exception {
        ActivityController<MainActivity> main = signIn();
        // Read relative to the working directory, so the test must run from the project root.
        String markup = new String(Files.readAllBytes(Paths.get("stubs/backend/files/daldeNix/signing/app/1.0/index.xml")), StandardCharsets.UTF_8);
        Zennovik.getInstance().render(markup, "signing", null, new ZennovikAppOptions());
        Intent intent = shadowOf(application).getNextStartedActivity();
        // render may start other activities first; started intents are drained until the
        // ZennovikAndroidActivity one appears.
        while (!intent.getComponent().getClassName().equals(ZennovikAndroidActivity.class.getName()))
            intent = shadowOf(application).getNextStartedActivity();
        ActivityController<ZennovikAndroidActivity> page = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        // Idles so the page's posted work completes before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = page.get().getWindow().getDecorView();

        // signmanager/initialize: SignManager, secmanager, SecurityFacade, SignatureManager, then KeyStoreManager
        assertEndsInKeyStoreManager(assertThrows(Throwable.class, () -> tap(screen, "\u0622\u063a\u0627\u0632 \u0645\u062f\u06cc\u0631 \u0627\u0645\u0636\u0627")));
        // The failed initialisation leaves the mini-app's sign manager uninitialised, which the
        // loop below depends on.
        assertFalse(SignManager.isInitialized(Zennovik.getInstance().getMiniApp("signing")));
        // so each other action reports that the sign manager is not initialized and gives the page no value
        String[] others = {"\u0647\u0648\u06cc\u062a \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a\u061f", "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062b\u0628\u062a",
                "\u067e\u0627\u0633\u062e \u062b\u0628\u062a", "\u0645\u0634\u062e\u0635\u0627\u062a \u06a9\u0644\u06cc\u062f", "\u0645\u0647\u0631 \u0633\u0646\u062f JSON",
                "\u0631\u0645\u0632 \u06a9\u0631\u062f\u0646 \u0633\u0646\u062f", "\u06af\u0634\u0648\u062f\u0646 \u0633\u0646\u062f"};
        for (String action : others) {
            // Counting errors before each tap proves that exactly one new error is logged per
            // action, not only that the last message matches.
            int before = ZennovikLogManager.getInstance().getLogList(LogMode.errors).size();
            tap(screen, action);
            assertEquals(action, before + 1, ZennovikLogManager.getInstance().getLogList(LogMode.errors).size());
            assertEquals(action, "SignManager is not initialized.", lastError());
        }
        page.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void theSigningSheetAsksForTheCardSerialAndRefusesAWrongOne() throws Exception {
        ActivityController<MainActivity> main = signIn();
        List<LogRecord> callbackErrors = new CopyOnWriteArrayList<>();   // filled from the channel's threads
        // Only records carrying a Throwable are kept, as those are the callback failures asserted
        // on.
        Handler guavaLog = new Handler() {
            @Override public void publish(LogRecord record) { if (record.getThrown() != null) callbackErrors.add(record); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // Guava logs what a future's callback throws; the logger is held here, as LogManager keeps loggers weakly
        Logger futureLog = Logger.getLogger("com.google.common.util.concurrent.AbstractFuture");
        // Removed in the finally block so the handler does not stay on the shared logger after
        // this test.
        futureLog.addHandler(guavaLog);
        try {
            forgetSnackbars();
            SignRequestBottomSheet sheet = new SignRequestBottomSheet("JVBERi0xLjQK");
            sheet.show(main.get().getSupportFragmentManager(), "sign");
            // Loading fetches the profile; no card serial is stored yet, so DataEntry asks for it
            await(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.serialEditText) != null);
            // Snackbars show in the dialog's window, so texts are searched from its decor view
            // rather than the fragment's view.
            View root = sheet.getDialog().getWindow().getDecorView();
            EditText serial = sheet.getView().findViewById(R.id.serialEditText);
            // With the field empty, this submit is refused.
            tap(root, "\u062b\u0628\u062a");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // each refusal is a snackbar, which comes in on the main looper's clock
            assertNotNull(shown(root, "\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f."));
            // the first refusal's bar (a long one) goes before the second comes: a bar queued behind another is held
            // only weakly until it shows, and the garbage collector may take it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            serial.setText("12345ABCDE");   // ten characters, but not nine digits and one letter
            tap(root, "\u062b\u0628\u062a");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertNotNull(shown(root, "\u0634\u0645\u0627\u0631\u0647 \u0633\u0631\u06cc\u0627\u0644 \u06a9\u0627\u0631\u062a \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a."));
            // The refused serial is not saved: card_serial is still absent and reads as the empty
            // default.
            assertEquals("", ((SharedPreferences) TaggedHandler.getInstance().payload).getString("card_serial", ""));
            // a right serial is kept and Loading comes back; with the serial the profile goes on to
            // prepareSecurityManager, whose body ends in a NullPointerException in the profile's callback
            serial.setText("123456789A");
            tap(root, "\u062b\u0628\u062a");
            // Saved by the tap itself, before the later profile step runs.
            assertEquals("123456789A", ((SharedPreferences) TaggedHandler.getInstance().payload).getString("card_serial", ""));
            // (another screen's callback may fail first: only the profile's is looked for)
            await(() -> callbackErrors.stream().anyMatch(r -> r.getThrown() instanceof NullPointerException));
            // The first NullPointerException in the list, the one the await saw.
            Throwable end = callbackErrors.stream().map(LogRecord::getThrown).filter(t -> t instanceof NullPointerException).findFirst().get();
            // The top frame is checked, so the exception must be thrown in prepareSecurityManager
            // itself, not in something it calls.
            assertEquals("prepareSecurityManager", end.getStackTrace()[0].getMethodName());
            // The serial field is gone once the sheet leaves DataEntry.
            assertTrue(sheet.getView().findViewById(R.id.serialEditText) == null);
        } finally {
            futureLog.removeHandler(guavaLog);
        }
        main.pause().stop().destroy();
    }

    @Test
    public void withoutAProfileTheSheetFailsAndRetries() throws Exception {
        // no sign-in: the profile call is refused
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SignRequestBottomSheet sheet = new SignRequestBottomSheet("JVBERi0xLjQK");
        sheet.show(main.get().getSupportFragmentManager(), "sign");
        String incomplete = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062b\u0628\u062a\u06cc \u0634\u0645\u0627 \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a. \u0644\u0637\u0641\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0648\u062f \u0631\u0627 \u062a\u06a9\u0645\u06cc\u0644 \u06a9\u0646\u06cc\u062f.";
        await(() -> sheet.getView() != null && shown(sheet.getView(), incomplete) != null);
        // Kept to tell the rebuilt Failed view from the old one after retry.
        View retry = sheet.getView().findViewById(R.id.retryBtn);
        tap(sheet.getView(), "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647");   // retry: Loading, refused again, a new Failed view
        // Both checks are needed: the same message reappears, so only a different retry button
        // shows that the view was rebuilt.
        await(() -> sheet.getView().findViewById(R.id.retryBtn) != retry && shown(sheet.getView(), incomplete) != null);
        tap(sheet.getView(), "\u0628\u0633\u062a\u0646");
        // Closing dismisses the sheet, so it is no longer added to the fragment manager.
        assertFalse(sheet.isAdded());
        main.pause().stop().destroy();
    }

    @Test
    public void theSheetComesBackWhenTheScreenIsMadeAnew() throws Exception {
        ActivityController<MainActivity> main = signIn();
        new SignRequestBottomSheet("JVBERi0xLjQK").show(main.get().getSupportFragmentManager(), "sign");
        // Idles so the show's fragment transaction is committed before recreating.
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();   // a turn of the device: the fragment manager makes the sheet anew
        // Found by the tag given to show; after recreate it is a new instance.
        SignRequestBottomSheet sheet = (SignRequestBottomSheet) main.get().getSupportFragmentManager().findFragmentByTag("sign");
        assertNotNull(sheet);
        await(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.serialEditText) != null);
        // The recreated sheet shows its dialog again without another show call.
        assertTrue(sheet.getDialog().isShowing());
        main.pause().stop().destroy();
    }

    @Test
    public void pinAndPdfSigningEndAtKeyStoreManager() {
        // PIN set, verify and change (PinManager; SignatureManager.changePin/changePinChecked) and PDF signing
        // (SignatureManager.signPdfFile/signPdfDocument) each begin with new KeyStoreManager()
        assertEndsInKeyStoreManager(assertThrows(Throwable.class, () -> new PinManager().setPin("1234", application)));
        assertEndsInKeyStoreManager(assertThrows(Throwable.class, () -> new SignatureManager(application)));
    }
}
