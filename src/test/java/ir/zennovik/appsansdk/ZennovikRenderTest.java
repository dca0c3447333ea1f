/*
 * Renders a sample mini-app through the SDK into ZennovikAndroidActivity, reading it from the
 * repository's stubs folder or taking it as inline markup. The tests check what the user sees:
 * texts, moving between pages, dialogs and snackbars, app storage, destroy actions, restoring
 * after the app is gone, fractional weights, dialog buttons and a variable bound to a text. The
 * one-argument render reads the sample file and passes it to the two-argument one. That overload
 * resets snackbars, prepares Picasso, initializes the SDK, renders under the given name, builds
 * the activity from the intent the SDK started and idles the main looper. Every test names its app
 * after its own method.
 */
package ir.zennovik.appsansdk;

import static ir.zennovik.appsansdk.Views.all;
import static ir.zennovik.appsansdk.Views.click;
import static ir.zennovik.appsansdk.Views.find;
import static ir.zennovik.appsansdk.Views.forgetSnackbars;
import static ir.zennovik.appsansdk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.squareup.picasso.PicassoProvider;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.binds.BindHelper;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.MiniApp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in's sample mini-app, rendered by the SDK into ZennovikAndroidActivity. */
@RunWith(RobolectricTestRunner.class)
public class ZennovikRenderTest {
    private final Application application = RuntimeEnvironment.getApplication();
    // one app name per test: the SDK keeps its apps in a static instance across tests
    @Rule public final TestName name = new TestName();

    /**
     * The file path is relative, so the tests run from the project folder.
     */
    private ActivityController<ZennovikAndroidActivity> render(String appName) throws Exception {
        return render(appName, new String(Files.readAllBytes(
                Paths.get("stubs/backend/files/daldeNix/hello/app/1.0/index.xml")), StandardCharsets.UTF_8));
    }

    /**
     * Returns the controller so a test can drive the activity's lifecycle or deliver a new page
     * intent.
     */
    private ActivityController<ZennovikAndroidActivity> render(String appName, String markup) throws Exception {
        forgetSnackbars();
        // image elements load through Picasso, whose provider (merged from its AAR on a device) takes the context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // No base URL is given, since the sample and the inline markup name no files to load.
        Zennovik.with(application).initialize().render(markup, appName, null, new ZennovikAppOptions());
        // The SDK starts the activity itself; its intent is picked from the application's shadow.
        Intent intent = shadowOf(application).getNextStartedActivity();
        ActivityController<ZennovikAndroidActivity> controller = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        // Runs posted work so the first page's views exist when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void pageShowsItsTexts() throws Exception {
        // The list of texts goes into the failure message.
        List<String> shown = texts(render(name.getMethodName()).get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("سلام! این یک مینی اپ نمونه است."));
        assertTrue(shown.toString(), shown.contains("صفحه بعد"));
    }

    @Test
    public void buttonOpensTheSecondPageAndBackReturns() throws Exception {
        ActivityController<ZennovikAndroidActivity> controller = render(name.getMethodName());
        ZennovikAndroidActivity activity = controller.get();
        // Tapping the button starts a page intent instead of changing the view in place.
        click(activity, "صفحه بعد");
        // singleTop: the page's session comes back to the same activity
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("این صفحه دوم است."));
        // Going back inside the app needs no new intent; the same activity shows the first page
        // again.
        click(activity, "بازگشت");
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("صفحه بعد"));
        // The second page's text must be gone, not merely covered.
        assertFalse(shown.toString(), shown.contains("این صفحه دوم است."));
    }

    @Test
    public void dialogAndSnackbarShow() throws Exception {
        ZennovikAndroidActivity activity = render(name.getMethodName()).get();
        click(activity, "درباره");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text is read from the dialog's own window, not the activity's.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("یک مینی اپ نمونه از سرور جایگزین"));
        dialog.dismiss();
        // the snackbar's button validates the required name first
        for (View view : all(activity.getWindow().getDecorView()))
            if (view instanceof EditText) ((EditText) view).setText("علی");
        click(activity, "سلام کن");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the bar comes in on the main looper's clock
        // The bar's text shows in the activity's window.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("ممنون!"));
    }

    @Test
    public void appStorageKeepsAValueAcrossSessions() throws Exception {
        ActivityController<ZennovikAndroidActivity> controller = render(name.getMethodName());
        ZennovikAndroidActivity activity = controller.get();
        // The tap stores 1 under visits in app storage before a second page opens.
        click(activity, "به خاطر بسپار");
        click(activity, "صفحه بعد");
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        MiniApp app = Zennovik.getInstance().getMiniApp(name.getMethodName());
        // The second page adds a session, so the app holds two.
        assertEquals(2, app.getSessionsSize());
        // The value written on the first page is read back through the second page's session.
        assertEquals("1", BindHelper.parseBind("appstorage/visits", app.getLastSession()));
    }

    @Test
    public void aPageRunsItsDestroyActionsWhenItCloses() throws Exception {
        ZennovikAndroidActivity activity = render(name.getMethodName(),
                "<app><page id=\"home\" ondestroy=\"appstorage/left:1\"><text>یک صفحه</text></page></app>").get();
        activity.onBackPressed();   // the page closes
        shadowOf(Looper.getMainLooper()).idle();
        // App storage lives in the preferences that ZennovikPreferencesProvider gives for the
        // app's name, so the value is still there after the page is gone.
        assertEquals("1", ZennovikPreferencesProvider.get(application, name.getMethodName()).getString("left", null));
    }

    @Test
    public void anActivityRestoredAfterItsAppWasClosedFinishes() throws Exception {
        ActivityController<ZennovikAndroidActivity> controller = render(name.getMethodName());
        // The activity stops as if the user had left it.
        controller.pause().stop();
        Zennovik.getInstance().destroyApp(Zennovik.getInstance().getMiniApp(name.getMethodName()));   // as the host's exit does
        Bundle saved = new Bundle();
        // Its state is saved after the app is gone, as the system would keep it.
        controller.saveInstanceState(saved);
        ZennovikAndroidActivity restored = Robolectric.buildActivity(ZennovikAndroidActivity.class, controller.getIntent()).create(saved).get();
        // A new activity created from that state and the same intent finishes itself, with no app
        // left to show.
        assertTrue(restored.isFinishing());
    }

    @Test
    public void aFractionalWeightShows() throws Exception {
        // Weights of 1.5 and 0.5 add up to the weight sum of 2, and both texts must still be
        // shown.
        String markup = "<app><page id=\"home\" layout=\"linear_vertical\">"
                + "<frame layout=\"linear_horizontal\" weightsum=\"2\"><text weight=\"1.5\">پهن</text><text weight=\"0.5\">باریک</text></frame>"
                + "</page></app>";
        List<String> shown = texts(render(name.getMethodName(), markup).get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("پهن") && shown.contains("باریک"));
    }

    @Test
    public void aSimpleDialogShowsEachOfItsButtons() throws Exception {
        String markup = "<app><page id=\"home\"><button text=\"بپرس\" onclick=\"dialog/ask\" width=\"match_parent\"/>"
                + "<simpledialog id=\"ask\" title=\"پرسش\" text=\"ادامه می دهید؟\">"
                + "<button text=\"بله\" onclick=\"app/closedialog\"/><button text=\"خیر\" onclick=\"app/closedialog\"/></simpledialog>"
                + "</page></app>";
        click(render(name.getMethodName(), markup).get(), "بپرس");
        // A simple dialog is built as an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first button takes the positive slot and the second the negative one.
        assertEquals("بله", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("خیر", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aButtonInAnInnerDialogClosesTheOuterDialogByItsId() throws Exception {
        String markup = "<app><page id=\"home\"><button text=\"بپرس\" onclick=\"dialog/outer\" width=\"match_parent\"/>"
                + "<dialog id=\"outer\"><button text=\"بیشتر\" onclick=\"dialog/inner\"/>"
                + "<dialog id=\"inner\"><button text=\"بستن همه\" onclick=\"app/closedialog:outer\"/></dialog></dialog>"
                + "</page></app>";
        click(render(name.getMethodName(), markup).get(), "بپرس");
        // The outer dialog is kept so it can be checked at the end.
        Dialog outer = ShadowDialog.getLatestDialog();
        find(outer.getWindow().getDecorView(), "بیشتر").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The inner dialog is now the newest; its button closes the outer dialog by its id.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "بستن همه").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(outer.isShowing());   // the inner dialog hands the close on to the outer one's session
    }

    @Test
    public void variableBoundToATextFollowsTheText() throws Exception {
        ZennovikAndroidActivity activity = render(name.getMethodName()).get();
        Variable titleText = null;
        // Looks the variable up by id among the app's public variables; if it is absent, titleText
        // stays null and the assertion below throws.
        for (Variable variable : Zennovik.getInstance().getMiniApp(name.getMethodName()).getPublicVariables())
            if (variable.getId().equals("titleText")) titleText = variable;
        // The variable starts out holding the title text the page shows.
        assertEquals("سلام! این یک مینی اپ نمونه است.", titleText.getValue().toString());
        click(activity, "عنوان تازه");
        assertTrue(texts(activity.getWindow().getDecorView()).contains("خوش آمدید!"));
        // After the title changes, the variable holds the new text as well.
        assertEquals("خوش آمدید!", titleText.getValue().toString());
    }
}
