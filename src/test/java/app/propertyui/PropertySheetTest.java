/*
 * Checks that a text input whose markup carries a request attribute opens a PropertyBottomSheet of
 * the signed-in user's values. It also checks that each way of answering the sheet ends up in the
 * field: picking a row, adding one through the form, a failed fetch, or asking for one part of a
 * value. openSheet renders the address markup only while app is still null, taps the field found
 * by its hint, and polls until the newest dialog is a showing PropertyBottomSheet that lists the
 * wanted text. Tests that render their own markup build app first, so openSheet then only taps.
 * Each test tears its activity down at the end.
 */
package app.propertyui;

import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.account.SignedInUser;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A mini-app's field with a "request" fills from the user's values that the property API keeps. */
public class PropertySheetTest extends SignedInUser {

    /**
     * Searches depth-first, checking a view before its children, and returns the first shown
     * TextView whose text or hint equals text, or null when none matches. An EditText is a
     * TextView, so an empty field is found by its hint.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins, and the search stops there.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * JUnit makes a new instance for each test, so this starts null in every test; openSheet or
     * the test itself fills it.
     */
    private ActivityController<ZennovikAndroidActivity> app;

    /** The address mini-app's field, once its sheet shows the user's values with the given one among them. */
    private EditText openSheet(String value) throws Exception {
        // A second call in the same test reuses the activity and goes straight to tapping the
        // field.
        if (app == null) {
            // The path is relative, so the tests must run with the project folder as working
            // directory.
            String markup = new String(Files.readAllBytes(Paths.get("stubs/backend/files/daldeNix/address/app/1.0/index.xml")), "UTF-8");
            Zennovik.getInstance().render(markup, "address", null, new ZennovikAppOptions());
            // render starts the activity through the application instead of returning it, so the
            // intent is read back from the shadow's queue of started activities.
            Intent intent = shadowOf(main.get().getApplication()).getNextStartedActivity();
            app = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
            // Runs the main looper's posted work so the page's views exist before the search
            // below.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Throws if no shown view carries this hint or if the match is not an EditText.
        EditText field = (EditText) find(app.get().getWindow().getDecorView(), "\u0646\u0634\u0627\u0646\u06cc \u062a\u062d\u0648\u06cc\u0644");
        field.performClick();
        // Waiting for the value itself, not only for the dialog, makes sure the sheet has finished
        // loading its rows.
        await(() -> ShadowDialog.getLatestDialog() instanceof PropertyBottomSheet && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), value) != null);
        return field;
    }

    @Test
    public void aSavedAddressFillsTheField() throws Exception {
        EditText field = openSheet("\u062e\u0627\u0646\u0647");   // seed.json's saved address
        PropertyBottomSheet sheet = (PropertyBottomSheet) ShadowDialog.getLatestDialog();
        // The sheet names the signed-in user before any row is picked.
        assertEquals("\u0633\u0627\u0631\u0627 \u0627\u062d\u0645\u062f\u06cc", sheet.ownerNameView.getText().toString());
        ((View) find(sheet.getWindow().getDecorView(), "\u062e\u0627\u0646\u0647").getParent()).performClick();   // its row
        // The field gets the whole saved value, its parts joined by single spaces, rather than the
        // row's title.
        assertEquals("\u062a\u0647\u0631\u0627\u0646 \u062a\u0647\u0631\u0627\u0646 \u062e\u06cc\u0627\u0628\u0627\u0646 \u0646\u0645\u0648\u0646\u0647\u060c \u067e\u0644\u0627\u06a9 \u06f1 1234567890",
                field.getText().toString());
        // Picking a row closes the sheet.
        assertFalse(sheet.isShowing());
        app.pause().stop().destroy();
    }

    @Test
    public void aNewAddressFromTheFormFillsTheFieldAndIsKeptWhenAsked() throws Exception {
        EditText field = openSheet("\u0622\u062f\u0631\u0633 \u062c\u062f\u06cc\u062f");
        PropertyBottomSheet sheet = (PropertyBottomSheet) ShadowDialog.getLatestDialog();
        ((View) find(sheet.getWindow().getDecorView(), "\u0622\u062f\u0631\u0633 \u062c\u062f\u06cc\u062f").getParent()).performClick();
        await(() -> sheet.inputLayouts.size() == 4);   // the property's fields, in the order it gives them
        sheet.toggleCheck.performClick();   // kept for later use, under a title
        sheet.inputLayout.getEditText().setText("\u0645\u062d\u0644 \u06a9\u0627\u0631");
        sheet.addButton.performClick();   // every field empty: the property API refuses it
        // A hidden progress bar marks the refused request as finished.
        await(() -> sheet.progressBar.getVisibility() == View.GONE);
        // A refused add leaves the field untouched.
        assertEquals("", field.getText().toString());
        String[] form = {"\u0641\u0627\u0631\u0633", "\u0634\u06cc\u0631\u0627\u0632", "\u062e\u06cc\u0627\u0628\u0627\u0646 \u0632\u0646\u062f", "7134567890"};
        // Entries line up with inputLayouts by index: four values for four fields.
        for (int i = 0; i < form.length; i++) sheet.inputLayouts.get(i).getEditText().setText(form[i]);
        sheet.addButton.performClick();
        await(() -> !sheet.isShowing());
        // As with a saved value, the field shows the four entries joined by single spaces.
        assertEquals("\u0641\u0627\u0631\u0633 \u0634\u06cc\u0631\u0627\u0632 \u062e\u06cc\u0627\u0628\u0627\u0646 \u0632\u0646\u062f 7134567890", field.getText().toString());
        // Reopening the sheet on the same activity and waiting for the title typed earlier shows
        // that the new value was kept.
        openSheet("\u0645\u062d\u0644 \u06a9\u0627\u0631");
        app.pause().stop().destroy();
    }

    @Test
    public void aPropertyThatCannotBeFetchedShowsAnError() throws Exception {
        Zennovik.getInstance().render("<app><page id=\"home\"><textinput id=\"code\" hint=\"\u0646\u0634\u0627\u0646\u06cc \u062a\u062d\u0648\u06cc\u0644\" request=\"nosuchproperty\"/></page></app>",
                "address", null, new ZennovikAppOptions());
        // Setting app here makes openSheet skip its own render and use this page.
        app = Robolectric.buildActivity(ZennovikAndroidActivity.class, shadowOf(main.get().getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of rows the sheet shows this message, which openSheet waits for like any listed
        // value.
        openSheet("\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u060c \u062f\u0642\u0627\u06cc\u0642\u06cc \u062f\u06cc\u06af\u0631 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f.");   // the API has no such property
        // After the failure the progress bar is hidden, not left spinning.
        assertEquals(View.GONE, ((PropertyBottomSheet) ShadowDialog.getLatestDialog()).progressBar.getVisibility());
        app.pause().stop().destroy();
    }

    @Test
    public void aFieldThatAsksForOnePartOfTheValueGetsThatPart() throws Exception {
        // Each field's request names a property and, after the slash, one part of it.
        Zennovik.getInstance().render("<app><page id=\"home\"><textinput id=\"code\" hint=\"\u0646\u0634\u0627\u0646\u06cc \u062a\u062d\u0648\u06cc\u0644\" request=\"address/postalCode\"/>"
                + "<textinput id=\"street\" hint=\"\u062e\u06cc\u0627\u0628\u0627\u0646\" request=\"address/street\"/></page></app>",
                "address", null, new ZennovikAppOptions());
        app = Robolectric.buildActivity(ZennovikAndroidActivity.class, shadowOf(main.get().getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // find returns the first shown match, the postal-code field, since the street field
        // carries a different hint.
        EditText field = openSheet("\u062e\u0627\u0646\u0647");
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\u062e\u0627\u0646\u0647").getParent()).performClick();
        assertEquals("1234567890", field.getText().toString());   // the saved address's postal code alone, not the street that the next field asks for
        app.pause().stop().destroy();
    }
}
