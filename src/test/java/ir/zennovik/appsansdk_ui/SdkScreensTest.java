/*
 * Opens the SDK's screens from the host's developer menu and walks through them against the
 * backend. menu long-presses the profile's refresh button and clicks a row of the list dialog that
 * appears, by its index. open then checks which screen the main activity started and builds that
 * screen from the intent. The login test follows LoginActivity's step field through phone, code,
 * new password and password. Both login runs use the same phone number, so the second run depends
 * on the password set in the first. openProfile, main and OTP come from SignedInUser.
 */
package ir.zennovik.appsansdk_ui;

import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.account.SignedInUser;

import ir.briralin.app.R;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk_ui.activities.developer.DeveloperPanelActivity;
import ir.zennovik.appsansdk_ui.views.applist.AppListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's screens, opened from the profile's developer menu (a long press on its refresh button), against the stand-in. */
public class SdkScreensTest extends SignedInUser {
    /**
     * The row is clicked through the ListView by position; getChildAt needs that row to be laid
     * out. The tests use entry 1 for login, 2 for phone entry and 3 for the developer panel.
     */
    private void menu(int entry) throws InterruptedException {
        openProfile().binding.root.findViewById(R.id.ib_refresh).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        entries.performItemClick(entries.getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(int entry, Class<T> screen) throws InterruptedException {
        menu(entry);
        // The menu starts each screen from the main activity, so the intent is taken from that
        // activity's shadow.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * LoginActivity uses one input and one button for every step; its step field decides what the
     * text means.
     */
    private static void submit(LoginActivity login, String text) {
        login.phoneInput.setText(text);
        login.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserSignsInWithTheCodeAndSetsAPassword() throws Exception {
        LoginActivity login = open(1, LoginActivity.class);
        submit(login, "");
        // An empty number is rejected on the field itself, before any request is made.
        assertEquals("شماره موبایل معتبر نیست", login.phoneInput.getError().toString());   // no request
        submit(login, "09121111111");
        await(() -> login.step.equals("code"));
        submit(login, "111111");
        // A wrong code shows an error toast and leaves the step at "code".
        await(() -> "خطا در ارتباط.".equals(ShadowToast.getTextOfLatestToast()));   // the wrong code is refused
        assertEquals("code", login.step);
        submit(login, OTP);
        await(() -> login.step.equals("new password"));
        submit(login, "secret2");
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Built without an intent; the number now belongs to a user with a password, so the
        // password step comes next instead of the code step.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();   // the new password signs in
        submit(again, "09121111111");
        await(() -> again.step.equals("password"));
        submit(again, "secret1");
        // A password other than the one just set puts an error on the field, and the screen stays
        // open.
        await(() -> again.phoneInput.getError() != null);
        assertFalse(again.isFinishing());
        submit(again, "secret2");
        await(again::isFinishing);
        assertEquals("09121111111", shadowOf(again).getResultIntent().getStringExtra("phone_number"));
    }

    @Test
    public void thePhoneEntryReturnsTheNumber() throws Exception {
        EnterPhoneActivity phone = open(2, EnterPhoneActivity.class);
        phone.phoneInput.setText("09121111111");
        phone.continueButton.performClick();
        // No looper idle is needed here: the result is set as soon as the button is clicked.
        assertEquals("09121111111", shadowOf(phone).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void theDeveloperPanelListsTheCatalogsWhoseOffersOpenTheirMiniApps() throws Exception {
        DeveloperPanelActivity panel = open(3, DeveloperPanelActivity.class);
        // The view pager's first page shows its section label.
        assertEquals("Hello world from section: 1", text(panel.findViewById(R.id.view_pager), R.id.section_label));
        RecyclerView catalogs = panel.findViewById(R.id.category_list);
        await(() -> catalogs.getChildCount() == 2);   // seed.json's
        assertEquals("ابزارها", text(catalogs.getChildAt(0), R.id.catalog_title_text_view));
        catalogs.getChildAt(0).performClick();
        Intent list = shadowOf(panel).getNextStartedActivity();
        AppListActivity apps = Robolectric.buildActivity(AppListActivity.class, list).setup().get();
        RecyclerView offers = apps.findViewById(R.id.apps_list);
        await(() -> offers.getChildCount() > 0);
        assertEquals("سلام", text(offers.getChildAt(0), R.id.offer_item_name));   // its first offer, hello
        MiniApp left = Zennovik.getInstance().getMiniApp("hello");
        // A hello app left in the SDK's shared instance is destroyed, so the click renders it
        // again.
        if (left != null) Zennovik.getInstance().destroyApp(left);   // another test's, on that test's application
        offers.getChildAt(0).performClick();
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        await(() -> shadowOf(apps).peekNextStartedActivity() != null);
        Intent miniApp = shadowOf(apps).getNextStartedActivity();
        assertEquals(ZennovikAndroidActivity.class.getName(), miniApp.getComponent().getClassName());
        ZennovikAndroidActivity hello = Robolectric.buildActivity(ZennovikAndroidActivity.class, miniApp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(hello.getWindow().getDecorView(), "سلام! این یک مینی اپ نمونه است."));   // its first page
    }

    /**
     * Depth-first search of the view tree; contentEquals compares only the characters of the
     * TextView's CharSequence.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
