/*
 * Provides a signed-in starting point for subclasses. Before each test a fresh test server starts
 * on free ports, the app's settings are pointed at it, and the login flow is driven through
 * LoginActivity with the seeded national code and OTP until MainActivity receives its result.
 * After each test the main activity is torn down, the main looper is drained and the server is
 * closed. openProfile and text let subclasses reach the profile tab and read its views.
 */
package app.account;

import static ir.zennovik.appsansdk.Views.await;
import static ir.zennovik.appsansdk.Views.forgetSnackbars;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.TaggedHandler;
import app.propertyui.PropertyBottomSheet;
import app.remote.ApiClient;
import app.remote.AppConfig;

import backend.StandInServer;

import ir.briralin.app.R;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.login.MyPinView;
import ir.briralin.app.run.DeviceKeyStore;
import ir.briralin.app.run.Launcher;
import ir.briralin.app.run.PlayServices;
import ir.briralin.app.ui.views.BottomNav;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A test that starts from the main screen after a sign-in of the seeded user through LoginActivity, against its own stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInUser {
    /**
     * Passed to the server as standin.otp, so the code typed into the pin view is accepted.
     */
    protected static final String OTP = "246810";
    protected static final String USER = "0012345679";   // seed.json, mobile 09120000001
    protected StandInServer server;
    protected ActivityController<MainActivity> main;

    // A server a test: a change of mobile stays on it.
    @Before
    public void signIn() throws Exception {
        forgetSnackbars();
        Properties settings = new Properties();
        // Port 0 lets the server bind free ports, which are read back through grpcPort() and
        // httpAddress().
        settings.setProperty("standin.grpcPort", "0");
        settings.setProperty("standin.httpPort", "0");
        settings.setProperty("standin.otp", OTP);
        server = StandInServer.start(settings);
        // Point the app's gRPC connection at the loopback server, without TLS.
        System.setProperty("briralin.server.host", "127.0.0.1");
        System.setProperty("briralin.server.port", String.valueOf(server.grpcPort()));
        System.setProperty("briralin.server.plaintext", "true");
        // the HTTP addresses are read once, when their classes load
        AppConfig.baseUrl = server.httpAddress();
        PropertyBottomSheet.baseUrl = server.httpAddress();
        // Install the test's device key store, Play services with push token "push-1", and
        // providers, all before any activity starts.
        DeviceKeyStore.install();
        PlayServices.install("push-1");
        Launcher.installProviders();
        // Cleared so the credential store is created afresh for this test.
        TaggedHandler.instance = null;
        // A client kept from an earlier test is dropped when its channel targets another port; a
        // client already on this server's port is reused.
        if (ApiClient.instance != null && !ApiClient.instance.channel.authority().endsWith(":" + server.grpcPort())) ApiClient.instance = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity starts LoginActivity for a result, and that intent is replayed to build the
        // login screen.
        Intent login = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.input_username)).setText(USER);
        activity.findViewById(R.id.btn_login).performClick();
        // The OTP step exists once otpView is set.
        await(() -> activity.otpView != null);
        ((MyPinView) activity.findViewById(R.id.pin_view)).setText(OTP);
        // Submit is enabled only after the pin view holds the full code.
        await(() -> activity.otpView.submitButton.isEnabled());
        activity.findViewById(R.id.btn_otp_submit).performClick();
        await(activity::isFinishing);
        // Robolectric does not carry results between activities, so RESULT_OK is delivered to main
        // by hand.
        shadowOf(main.get()).receiveResult(login, Activity.RESULT_OK, null);
        // Cleared so that a test's getNextStartedActivity sees only the activities it caused
        // itself.
        shadowOf(main.get().getApplication()).clearNextStartedActivities();
        controller.pause().stop().destroy();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        // Drained before the server closes, so posted work runs while the server still answers.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    protected EditProfileFragment openProfile() throws InterruptedException {
        // Selects the tab through the bottom nav's callback directly, without a touch event.
        main.get().bottomNav.callback.onItemSelected(BottomNav.Item.PROFILE);
        await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof EditProfileFragment);
        EditProfileFragment profile = (EditProfileFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
        // A non-empty national code shows that the profile reply has arrived and filled the
        // fields.
        await(() -> profile.binding.nationalCodeText.getText().length() > 0);
        return profile;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
