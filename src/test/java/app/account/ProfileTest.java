/*
 * Exercises the profile screen from the signed-in state that SignedInUser sets up, with a fresh
 * server for each test. The tests read the fields filled from the seed and click the refresh,
 * change-phone, settings and logout controls. They wait with await for replies that arrive
 * asynchronously. Results of activities started for a result are replayed with receiveResult,
 * because Robolectric does not pass them back by itself. Firebase's stored push token is read by
 * reflection to see logout delete it.
 */
package app.account;

import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.callbacks.TaggedHandler;

import com.google.firebase.messaging.FirebaseMessaging;

import ir.briralin.app.R;
import ir.briralin.app.activities.changePhone.ChangePhoneActivity;
import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.settings.SettingsActivity;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab after a sign-in: the profile from the stand-in, its refresh, the change of mobile, settings, logout. */
/** The profile tab after a sign-in: the profile from the stand-in, its refresh, the change of mobile, settings, logout. */
public class ProfileTest extends SignedInUser {
    @Test
    public void theProfileShowsTheUserAndItsRefreshIsAsked() throws Exception {
        EditProfileFragment profile = openProfile();
        View root = profile.binding.root;
        // Compared character for character, so a change in the seed data or in how the fragment
        // formats a field breaks these checks.
        assertEquals("\u0633\u0627\u0631\u0627 \u0627\u062d\u0645\u062f\u06cc", text(root, R.id.input_full_name));   // seed.json's first and last name
        // The national code used to sign in is expected back unchanged.
        assertEquals(USER, text(root, R.id.input_national_code));
        assertEquals("09120000001", text(root, R.id.input_phone_number));
        assertEquals("\u06f1\u06f3\u06f7\u06f0/\u06f0\u06f5/\u06f1\u06f2", text(root, R.id.input_birth_date));   // 13700512 in Persian digits
        assertEquals("\u0639\u0644\u06cc", text(root, R.id.input_father_name));
        root.findViewById(R.id.ib_refresh).performClick();   // updateProfile
        // The refresh reply arrives asynchronously, so the test waits for the dialog before
        // reading its message.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The message view is looked up in the dialog's own window, not in the fragment's views.
        assertEquals("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0641\u0631\u0627\u062e\u0648\u0627\u0646\u06cc \u0645\u062c\u062f\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u062b\u0628\u062a \u0627\u062d\u0648\u0627\u0644 \u062c\u0647\u062a \u0628\u0631\u0631\u0633\u06cc \u0627\u0631\u0633\u0627\u0644 \u06af\u0631\u062f\u06cc\u062f.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
    }

    @Test
    public void theMobileChangesAndTheProfileShowsIt() throws Exception {
        EditProfileFragment profile = openProfile();
        // The phone field's end icon starts ChangePhoneActivity for a result.
        profile.binding.phoneLayout.findViewById(R.id.text_input_end_icon).performClick();
        Intent change = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // The activity is built by hand from the started intent, because Robolectric does not
        // launch it.
        ActivityController<ChangePhoneActivity> controller = Robolectric.buildActivity(ChangePhoneActivity.class, change).setup();
        ChangePhoneActivity activity = controller.get();
        // Idling lets posted setup work finish before anything is typed.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.phone_number_edittext);
        input.setText("0912123456");
        assertFalse(activity.phoneBinding.submitButton.isEnabled());   // 10 digits
        input.setText("09120000002");   // the other seeded user's
        activity.findViewById(R.id.next_button).performClick();
        await(() -> activity.phoneBinding.submitButton.isEnabled());   // refused: the button is back, the screen stays
        // A refused number leaves the screen open.
        assertFalse(activity.isFinishing());
        // A fresh number that the server accepts, after which the activity finishes with its
        // result.
        input.setText("09121234567");
        activity.findViewById(R.id.next_button).performClick();
        await(activity::isFinishing);
        // The result code and intent are handed back to main, which makes the profile fetch again.
        shadowOf(main.get()).receiveResult(change, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        await(() -> profile.binding.phoneText.getText().toString().equals("09121234567"));   // fetched again
        // Only the controller made here is destroyed; SignedInUser tears down main.
        controller.pause().stop().destroy();
    }

    @Test
    public void theSettingsOpenFromTheProfile() throws Exception {
        openProfile().binding.root.findViewById(R.id.fl_settings).performClick();
        // The click starts SettingsActivity, and only its class name is checked.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The push token in Firebase's own store (which FirebaseMessaging keeps in a static field, from its first start). */
    private static String pushToken() {
        try {
            // FirebaseMessaging's static store field is null until it first starts, which this
            // method reports as null.
            Field field = FirebaseMessaging.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(null);
            if (store == null) return null;
            // The store object keeps its SharedPreferences in a field of its own, also named
            // store.
            Field prefs = store.getClass().getDeclaredField("store");
            prefs.setAccessible(true);
            // The first entry whose key contains "|T|" is taken, and its value is returned as a
            // string.
            for (Map.Entry<String, ?> e : ((SharedPreferences) prefs.get(store)).getAll().entrySet())
                if (e.getKey().contains("|T|")) return String.valueOf(e.getValue());
            return null;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test outright instead of reading as "no token".
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void logoutDeletesThePushTokenAndLeadsToTheSignIn() throws Exception {
        EditProfileFragment profile = openProfile();
        await(() -> pushToken() != null);   // the sign-in's
        // Kept for comparison with the token after logout.
        String before = pushToken();
        profile.binding.logoutButton.performClick();
        // Idling lets the confirmation dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();   // "yes"
        shadowOf(Looper.getMainLooper()).idle();
        // Logout makes main start LoginActivity for a result.
        Intent login = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The saved user token must be empty; the default "" also passes if the key was removed.
        assertEquals("", ((SharedPreferences) TaggedHandler.getInstance().payload).getString("userToken", ""));
        await(() -> !before.equals(pushToken()));   // deleted (a new one may follow)
    }

    @Test
    public void logoutClearsTheMiniAppsKeptOnTheDevice() throws Exception {
        EditProfileFragment profile = openProfile();
        // Renders a one-page app under the name "kept", which the SDK stores in its database.
        Zennovik.getInstance().render("<app><page id=\"home\"><text>hello</text></page></app>", "kept", null, new ZennovikAppOptions());
        assertTrue(Zennovik.getInstance().getDatabase().appDao().hasApp("kept"));   // kept in the SDK's database
        profile.binding.logoutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();   // "yes"
        // The clearing finishes after the click returns, so the check polls until the app is gone.
        await(() -> !Zennovik.getInstance().getDatabase().appDao().hasApp("kept"));
    }
}
