/*
 * Hosts the login flow: onCreate sets fonts, the remote SDK and the API hosts, starts a rotating
 * header image, then shows either the entry step or an OTP step chosen by the restored entryState.
 * entryState records which step is on screen. onBackPressed reads it to step back, and
 * onSaveInstanceState stores it with the phone number, tokens and user name so onCreate can
 * rebuild the same step. While resumed, the activity keeps connectionListener registered with
 * AppConfig. On resume it may show an error dialog based on the device checks.
 */
package ir.briralin.app.activities.login;

import fonts.FontLoader;

import app.update.UpdateDialog;

import app.tasks.ClearRunnable;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import app.account.DismissDialogListener;

import app.callbacks.DeviceSecurityUtils;
import app.callbacks.TaggedHandler;

import app.dispatch2.DismissHandler;
import app.dispatch2.KeyboardLayoutListener;
import app.dispatch2.RegisterForm;
import app.dispatch2.LoginStepRunnable;
import app.dispatch2.NationalCodeView;
import app.dispatch2.NationalCodeForm;
import app.dispatch2.TickTask;

import app.login.handlers.MultiCallback;

import app.remote.ApiClient;
import app.remote.AppConfig;

import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.UnAuthException;
import ir.zennovik.appsansdk_script.ZennovikJSScriptExtension;

import java.util.ArrayList;
import java.util.Timer;

import app.handlers.ActivityResultHandler;

public class LoginActivity extends AppCompatActivity {
    public static int stateCode;
    public static final int DEFAULT_STATE = 0;
    public ScrollView scrollView;
    public View contentView;
    /**
     * -1 means the entry step. In onCreate, 2 rebuilds the OTP step in login mode and 3 rebuilds
     * it in register mode. onBackPressed also handles -4 and -5. ShowOtpEntryTask sets it to 2.
     */
    public int entryState = -1;
    public LoginOTPEntryViewHolder otpView;
    public String userName = "";
    public String phoneNumber = "";
    public NationalCodeView registrationState;
    /**
     * Added to AppConfig listeners in onResume and removed in onPause; being final, the same
     * instance that was added is the one removed.
     */
    public final ActivityResultHandler connectionListener = new ActivityResultHandler(this, 1);
    public String tempToken = "";
    /**
     * Non-null once a device-check dialog has been built; onResume skips the checks while it is
     * held.
     */
    public AlertDialog errorDialog = null;
    public UpdateDialog permissionFragment = null;
    public String token = "";
    public String birthDate = "";
    public RegisterForm loginState;
    public NationalCodeForm pinInfo;
    /**
     * Drives the header image rotation; cancelled in onDestroy.
     */
    private Timer headerTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Maps the DEFAULT and MONOSPACE typefaces to the bundled regular and bold files before
        // super.onCreate and before the layout is inflated.
        FontLoader.setFont(this, "DEFAULT", "iran_yekanx_regular_fa.ttf");
        FontLoader.setFont(this, "MONOSPACE", "iran_yekanx_bold_fa.ttf");
        super.onCreate(savedInstanceState);
        setContentView(2131558441);
        TaggedHandler.init(this);
        // ClearRunnable runs on its own new thread, so onCreate does not wait for it.
        new Thread(new ClearRunnable(4)).start();
        // Restores what onSaveInstanceState stored. Without saved state, entryState stays -1 and
        // the string fields stay empty.
        if (savedInstanceState != null) {
            entryState = savedInstanceState.getInt("currentEntry");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            tempToken = savedInstanceState.getString("tempToken");
            token = savedInstanceState.getString("token");
            savedInstanceState.getString("code");
            userName = savedInstanceState.getString("userName");
        }
        // Deletes the current Firebase messaging token each time this activity is created.
        FirebaseMessaging.getInstance().deleteToken();
        contentView = findViewById(2131362748);
        AppCompatImageView headerImage = findViewById(2131362301);
        ArrayList<Integer> images = new ArrayList<>();
        images.add(2131231188);
        images.add(2131231160);
        headerTimer = new Timer();
        // TickTask gets the two image ids and the header view. It runs at once and then every
        // 10,000 ms on the Timer's own thread until onDestroy cancels the timer.
        headerTimer.scheduleAtFixedRate(new TickTask(this, images, headerImage), 0, 10000);
        new ZennovikJSScriptExtension();
        // An UnAuthException from SDK setup is only printed; onCreate carries on and still calls
        // Zennovik.getInstance() below.
        try {
            AppConfig appConfig = AppConfig.getInstance();
            // Sets 30 retries and a client_version header value on the shared AppConfig before
            // handing it to the SDK as a plugin.
            appConfig.maxRetries = 30;
            appConfig.headerValues.put("client_version", "1.0.3.43");
            Zennovik.with(getBaseContext(), "ZENNOVIK_APP_ID").withPlugin(appConfig);
        } catch (UnAuthException e) {
            e.printStackTrace();
        }
        Zennovik.getInstance().setToken("");
        ApiClient.host = "api.example";
        ApiClient.secondaryHost = "api.example";
        FontLoader.setFragmentManager(getSupportFragmentManager());
        AppConfig.getInstance().checkVersion(new MultiCallback(13, this));
        // Must be assigned before the step dispatch below: runOnUiThread on the UI thread runs the
        // task immediately, and ShowOtpEntryTask adds its view to scrollView.
        scrollView = findViewById(2131361983);
        View decorView = getWindow().getDecorView();
        // KeyboardLayoutListener is called on every global layout pass of the window's decor view.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, decorView));
        // Any other restored entryState adds no step view here.
        if (entryState == -1) {
            showEntry(savedInstanceState);
        } else if (entryState == 2) {
            runOnUiThread(new ShowOtpEntryTask(this, savedInstanceState, 1));
        } else if (entryState == 3) {
            runOnUiThread(new ShowOtpEntryTask(this, savedInstanceState, 0));
        }
    }

    /**
     * Posts a LoginStepRunnable carrying the given state; onBackPressed passes null.
     */
    public final void showEntry(Bundle state) {
        runOnUiThread(new LoginStepRunnable(this, state, 2));
    }

    @Override
    public final void onBackPressed() {
        // States 2, -4 and -5 return to the entry step, and 3 shows the OTP step in register mode.
        // Any other state falls through to the default back handling, which leaves the activity.
        if (entryState == 2) {
            showEntry(null);
        } else if (entryState == -4) {
            showEntry(null);
        } else if (entryState == 3) {
            runOnUiThread(new ShowOtpEntryTask(this, null, 0));
        } else if(entryState == -5) {
            showEntry(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The device checks run only while no error dialog is held, so a later resume does not
        // build a second dialog over one already created.
        if (errorDialog == null) {
            if (DeviceSecurityUtils.isDeviceRooted(getApplicationContext())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("\u062e\u0637\u0627");
                alert.setMessage("\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0631\u0648\u062a \u0634\u062f\u0647 \u0627\u0633\u062a. \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627\u06cc \u0631\u0648\u062a \u0634\u062f\u0647 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a.");
                alert.setPositiveButton("\u0628\u0627\u0634\u0647", new DismissDialogListener(6));
                alert.setOnDismissListener(new DismissHandler(this, 0));
                errorDialog = alert.create();
                // Forces the dialog's window into right-to-left layout before it is shown.
                errorDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                errorDialog.show();
            } else if (DeviceSecurityUtils.isEmulator(getApplicationContext())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("\u062e\u0637\u0627");
                alert.setMessage("\u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u0634\u0628\u06cc\u0647 \u0633\u0627\u0632 \u0642\u0627\u0628\u0644 \u0627\u062c\u0631\u0627 \u0646\u06cc\u0633\u062a.");
                alert.setPositiveButton("\u0628\u0627\u0634\u0647", new DismissDialogListener(7));
                alert.setOnDismissListener(new DismissHandler(this, 1));
                errorDialog = alert.create();
                errorDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                errorDialog.show();
            }
        }
        // Registered on every resume, paired with the removal in onPause so the listener is
        // present only while resumed.
        AppConfig.getInstance().listeners.add(connectionListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppConfig.getInstance().listeners.remove(connectionListener);
    }

    @Override
    public final void onDestroy() {
        // Stops the header rotation so TickTask no longer runs after the activity is gone.
        if (headerTimer != null) {
            headerTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys match those read back in onCreate.
        outState.putInt("currentEntry", entryState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("tempToken", tempToken);
        outState.putString("token", token);
        outState.putString("code", token);
        outState.putString("userName", userName);
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty grantResults array, as from a cancelled
        // request, counts as denied.
        if (requestCode == 1) {
            // On denial, a right-to-left snackbar appears on the permission dialog's window only
            // if the fragment is visible and its dialog and window exist; otherwise nothing is
            // shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionFragment != null && permissionFragment.isVisible()) {
                    // A granted result is forwarded only while permissionFragment is set and
                    // visible.
                    permissionFragment.onPermissionGranted();
                }
            } else if (permissionFragment != null && permissionFragment.isVisible() && permissionFragment.getDialog() != null && permissionFragment.getDialog().getWindow() != null)
                DeviceSecurityUtils.showRtlSnackbar(permissionFragment.getDialog().getWindow().getDecorView(), "\u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u062f\u0627\u0631\u06cc\u062f", 0).show();
        }
    }
}
