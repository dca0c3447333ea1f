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

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aSavedAddressFillsTheField() throws Exception {
        String markup = new String(Files.readAllBytes(Paths.get("stubs/backend/files/daldeNix/address/app/1.0/index.xml")), "UTF-8");
        Zennovik.getInstance().render(markup, "address", null, new ZennovikAppOptions());
        Intent intent = shadowOf(main.get().getApplication()).getNextStartedActivity();
        ActivityController<ZennovikAndroidActivity> app = Robolectric.buildActivity(ZennovikAndroidActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) find(app.get().getWindow().getDecorView(), "\u0646\u0634\u0627\u0646\u06cc \u062a\u062d\u0648\u06cc\u0644");
        field.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PropertyBottomSheet
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\u062e\u0627\u0646\u0647") != null);   // seed.json's saved address
        PropertyBottomSheet sheet = (PropertyBottomSheet) ShadowDialog.getLatestDialog();
        assertEquals("\u0633\u0627\u0631\u0627 \u0627\u062d\u0645\u062f\u06cc", sheet.ownerNameView.getText().toString());
        ((View) find(sheet.getWindow().getDecorView(), "\u062e\u0627\u0646\u0647").getParent()).performClick();   // its row
        assertEquals("\u062a\u0647\u0631\u0627\u0646 \u062a\u0647\u0631\u0627\u0646 \u062e\u06cc\u0627\u0628\u0627\u0646 \u0646\u0645\u0648\u0646\u0647\u060c \u067e\u0644\u0627\u06a9 \u06f1 1234567890",
                field.getText().toString());
        assertFalse(sheet.isShowing());
        app.pause().stop().destroy();
    }
}
