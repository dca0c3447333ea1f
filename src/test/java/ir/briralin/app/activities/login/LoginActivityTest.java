package ir.briralin.app.activities.login;

import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

import app.callbacks.TaggedHandler;
import app.daldenix.ui.MiniAppListFragment;
import app.fragments.FragmentHost;
import app.remote.ApiClient;

import backend.StandInServer;

import ir.briralin.app.R;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.activities.settings.SettingsActivity;
import ir.briralin.app.run.DeviceKeyStore;
import ir.briralin.app.run.Launcher;
import ir.briralin.app.run.PlayServices;
import ir.briralin.app.ui.views.BottomNav;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.crm.intr.RegisterMiniAppRequest;
import ir.zennovik.crm.intr.sso.LoginOtpRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Sign-in with an OTP, registration and the sign-in's other ways through LoginActivity's own screens against the
 * stand-in backend, and the main screen they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String OTP = "246810";
    private static final String USER = "0012345679";   // seed.json

    // One server for the class: ApiClient keeps the channel it was built with.
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the server take free ports; the gRPC port it got is then written to the
        // properties below.
        Properties settings = new Properties();
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        System.setProperty("briralin.server.host", "127.0.0.1");
        System.setProperty("briralin.server.port", String.valueOf(server.grpcPort()));
        System.setProperty("briralin.server.plaintext", "true");
    }

    @Before
    public void device() throws Exception {
        DeviceKeyStore.install();   // EncryptedSharedPreferences' master key; Robolectric has no AndroidKeyStore
        Launcher.installProviders();   // Firebase's start and Picasso's context
        TaggedHandler.instance = null;   // each test is a new install: its secure store starts empty
        // A client whose channel ends in another port, such as one left by an earlier test class
        // in this process, is cleared so it is made again for this server.
        if (ApiClient.instance != null && !ApiClient.instance.channel.authority().endsWith(":" + server.grpcPort())) ApiClient.instance = null;
    }

    // Each test's screens are destroyed at its end, so no late frame of theirs runs in the next test.
    private static final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    private static LoginActivity open() {
        return open(null);
    }

    private static LoginActivity open(Intent intent) {
        // setup() takes the screen through create, start and resume, so its views can be found
        // straight away.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Destroyed in the order they were opened, then the list is cleared and the main looper
        // idled so their queued work finishes before the next test.
        for (ActivityController<LoginActivity> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * Unlike Runnable, run() may throw checked exceptions, so the lambdas can call await and
     * Thread.sleep directly.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** What the stand-in, in this process, prints while the steps run. */
    private static String printedWhile(Steps steps) throws Exception {
        // System.out is put back in finally even when the steps throw; the capturing stream
        // flushes on every println.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static String savedToken() {
        // payload is read as SharedPreferences; "" is returned when no token was saved, so
        // isEmpty() means not signed in.
        return ((SharedPreferences) TaggedHandler.getInstance().payload).getString("userToken", "");
    }

    /** The sign-in screen up to the OTP entry for the seeded user. */
    private static LoginActivity askCode() throws InterruptedException {
        return askCode(null);
    }

    private static LoginActivity askCode(Intent intent) throws InterruptedException {
        LoginActivity activity = open(intent);
        assertNull(activity.errorDialog);   // the root and emulator checks let it through
        ((EditText) activity.findViewById(R.id.input_username)).setText(USER);
        activity.findViewById(R.id.btn_login).performClick();
        // otpView is set only once the OTP entry screen is shown, which takes a round trip to the
        // server.
        await(() -> activity.otpView != null);
        return activity;
    }

    private static void enterCode(LoginActivity activity, String code) throws InterruptedException {
        ((MyPinView) activity.findViewById(R.id.pin_view)).setText(code);
        await(() -> activity.otpView.submitButton.isEnabled());
        activity.findViewById(R.id.btn_otp_submit).performClick();
    }

    /** MainActivity (behind the integrity check) sends a user without a token to sign in, then shows the home tab. */
    private static ActivityController<MainActivity> signInFromTheMainScreen(StringBuilder printed) throws Exception {
        // Without a token MainActivity starts LoginActivity for a result; that intent is taken and
        // used to open the sign-in, so the result can be routed back.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        LoginActivity activity = askCode(login);
        printed.append(printedWhile(() -> {
            enterCode(activity, OTP);
            await(activity::isFinishing);
            // 40 rounds of idling with 25 ms sleeps give about a second of real time for the
            // registration call to reach the server while output is captured.
            for (int i = 0; i < 40; i++) {   // the push token's registration follows the sign-in
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }));
        // Sign-in must end with RESULT_OK, which is then handed to MainActivity as the system
        // would.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(main.get()).receiveResult(login, Activity.RESULT_OK, null);
        return main;
    }

    @Test
    public void signInReachesTheMainScreen() throws Exception {
        PlayServices.install("push-token-1");   // as a device has them
        StringBuilder printed = new StringBuilder();
        ActivityController<MainActivity> main = signInFromTheMainScreen(printed);
        assertFalse(savedToken().isEmpty());
        assertEquals(savedToken(), Zennovik.getInstance().getToken());
        assertTrue(printed.toString().contains("[stand-in] push token of " + USER + ": push-token-1"));   // appRegister
        // MainActivity goes on with the SDK and the home tab, whose catalogs come from the stand-in
        await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FragmentHost);
        await(() -> shows(main.get().getWindow().getDecorView(), "\u0627\u0628\u0632\u0627\u0631\u0647\u0627"));   // catalog 1 of seed.json
        // Destroyed here because closeScreens() only handles LoginActivity controllers.
        main.pause().stop().destroy();
    }

    @Test
    public void myMiniAppsListsTheOnesAdded() throws Exception {
        ActivityController<MainActivity> main = signInFromTheMainScreen(new StringBuilder());
        // The offer is registered straight on the server, not through the UI, before the my-apps
        // tab is opened.
        ApiClient.getInstance().miniAppService.registerMiniApp(RegisterMiniAppRequest.newBuilder().setOfferId(1).build()).get();
        main.get().bottomNav.callback.onItemSelected(BottomNav.Item.MY_APPS);
        await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MiniAppListFragment);
        await(() -> shows(main.get().getWindow().getDecorView(), "\u0633\u0644\u0627\u0645"));   // offer 1's mini-app
        assertFalse(shows(main.get().getWindow().getDecorView(), "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u060c \u062f\u0642\u0627\u06cc\u0642\u06cc \u062f\u06cc\u06af\u0631 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f."));
        main.pause().stop().destroy();
    }

    @Test
    public void leavingTheSignInClosesTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        LoginActivity activity = open(login);
        // Back on the sign-in finishes it, and its result code, which is not RESULT_OK, is passed
        // to MainActivity, which must then finish too.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        shadowOf(main.get()).receiveResult(login, shadowOf(activity).getResultCode(), null);
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void anEmulatorOrARootedDeviceIsRefused() {
        // A build fingerprint that the root and emulator checks refuse, so the screen opens with
        // errorDialog set.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64xa:15/AE3A.240806.005/12228598:user/release-keys");
        LoginActivity activity = open();
        assertTrue(shows(activity.errorDialog.getWindow().getDecorView(), "\u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u0634\u0628\u06cc\u0647 \u0633\u0627\u0632 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a."));
        activity.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // باشه
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A second screen is opened after ro.debuggable is set to 1 and is expected to show a
        // different message from the first.
        ShadowSystemProperties.override("ro.debuggable", "1");
        assertTrue(shows(open().errorDialog.getWindow().getDecorView(), "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0631\u0648\u062a \u0634\u062f\u0647 \u0627\u0633\u062a. \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u0631\u0648\u062a \u0634\u062f\u0647 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a."));
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    @Test
    public void theCodeOfAnSmsSignsIn() throws Exception {
        PlayServices.install("push-token-1");   // as a device has them: the code screen starts their SMS retriever
        LoginActivity activity = askCode();
        // The SMS is only read once the retriever has started, so sending earlier would be missed.
        await(() -> activity.otpView.smsRetriever != null);
        assertTrue(PlayServices.sms("Briralin: welcome"));   // no code in it: nothing changes
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // This message carries OTP; the screen finishing with RESULT_OK shows the code was taken
        // from it and submitted.
        PlayServices.sms("<#> Briralin code: " + OTP + "\nFA+9qCX9VSu");
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theMobileChangesByNationalCode() throws Exception {
        LoginActivity activity = open();
        // tv_forgot opens the form that takes a national code and a new mobile number.
        activity.findViewById(R.id.tv_forgot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.input_national_code)).setText("0023456787");
        ((EditText) activity.findViewById(R.id.input_phone)).setText("09121112233");
        activity.findViewById(R.id.btn_national_code_submit).performClick();
        await(() -> activity.findViewById(R.id.input_username) != null);   // back at the sign-in, the code filled in
        String printed = printedWhile(() -> {
            activity.findViewById(R.id.btn_login).performClick();
            await(() -> activity.otpView != null);
        });
        assertTrue(printed.contains("OTP for 09121112233 (0023456787)"));   // the code goes to the new mobile
    }

    @Test
    public void aFingerprintTurnedOnInTheSettingsSignsIn() throws Exception {
        LoginActivity first = askCode();
        enterCode(first, OTP);
        await(first::isFinishing);   // the user name is kept
        // Robolectric's biometric manager and prompt stand in for the fingerprint sensor
        ((ShadowBiometricManager) Shadow.extract(first.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragmentCompat security = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The click replaces the fragment in fragment_container, so after idling the fragment is
        // looked up again.
        security.findPreference("navigate_to_security_page").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat fingerprint = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fingerprint.findPreference("finger_print_login").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Completes the pending biometric prompt as if the finger was accepted.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u0641\u0639\u0627\u0644", fingerprint.findPreference("finger_print_login").getSummary());   // "on"
        settings.pause().stop().destroy();

        LoginActivity activity = open();
        // ib_help is expected to be visible now that fingerprint sign-in is on, and pressing it
        // starts the prompt.
        View button = activity.findViewById(R.id.ib_help);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> activity.otpView != null);   // the kept user name asks for its code
        // The OTP screen is for the user name kept from the first sign-in.
        assertEquals(USER, activity.otpView.userName);
    }

    @Test
    public void onlyAValidNationalCodeMayAskForACode() {
        LoginActivity activity = open();
        EditText input = activity.findViewById(R.id.input_username);
        View login = activity.findViewById(R.id.btn_login);
        // For example "0012345678" differs from USER only in its last digit, and "001234567" has
        // nine digits instead of ten.
        for (String code : new String[] {"", "001234567", "0012345678", "00123456x9"}) {
            input.setText(code);
            assertFalse(code, login.isEnabled());   // empty, short, a wrong check digit, not digits
        }
        // USER is a valid national code, so the button enables.
        input.setText(USER);
        assertTrue(login.isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity activity = askCode();
        // Taken before the wrong code so the test can show it is left unchanged.
        String before = savedToken();
        // "000000" differs from OTP, so the server refuses it.
        enterCode(activity, "000000");
        // DispatchTask kind 28 takes the server's "wrong code" message: it offers the resend instead of a snackbar
        await(() -> activity.otpView.resendText.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        assertEquals(before, savedToken());
    }

    @Test
    public void resendAfterTheCountdown() throws Exception {
        LoginOTPEntryViewHolder otp = askCode().otpView;
        // three minutes pass: the send time moves back and the next tick (CountdownTask) ends the countdown
        long sent = Calendar.getInstance().getTimeInMillis() - 181000L;
        // Both the stored send time and the in-memory otpTime are moved back 181 seconds, so the
        // countdown sees more than three minutes passed.
        otp.activity.getSharedPreferences("briralin", 0).edit().putLong("otpSentTime", sent).commit();
        otp.otpTime.setTimeInMillis(sent);
        await(() -> otp.resendLayout.getVisibility() == View.VISIBLE);
        String printed = printedWhile(() -> {
            otp.resendLayout.performClick();
            // The timer showing again means the resend went through and a new countdown started.
            await(() -> otp.timerText.getVisibility() == View.VISIBLE);
        });
        assertTrue(printed.contains("[stand-in] OTP for"));   // the stand-in issued a new code
        assertEquals(View.GONE, otp.resendLayout.getVisibility());
        // 180000 ms is three minutes; otpTime past sent + 180000 shows it was reset to about now,
        // not left at the old send time.
        assertTrue(otp.otpTime.getTimeInMillis() > sent + 180000L);   // the countdown starts again from now
    }

    @Test
    public void aNewUserRegisters() throws Exception {
        LoginActivity activity = open();
        // The sign-up link swaps in the registration form read below.
        activity.findViewById(R.id.tv_sign_up_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.input_national_code)).setText("0034567895");
        ((EditText) activity.findViewById(R.id.input_phone)).setText("09120000009");
        ((EditText) activity.findViewById(R.id.input_birth_date)).setText("1375/3/7");
        activity.findViewById(R.id.btn_sign_up).performClick();
        // Registration goes straight to the OTP screen, as a sign-in does.
        await(() -> activity.otpView != null);
        enterCode(activity, OTP);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(savedToken().isEmpty());
        // the server now knows the national code
        assertTrue(ApiClient.getInstance().userSsoService.loginOtp(LoginOtpRequest.newBuilder().setUsername("0034567895").build()).get().getRegistered());
    }
}
