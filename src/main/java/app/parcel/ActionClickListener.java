/*
 * One click listener shared by several screens. onClick switches on kind and casts target to the
 * type that kind expects, so a mismatched pair throws ClassCastException at click time. Any other
 * kind does nothing. Only kind 6 does network work: it gathers the sheet's fields into JSON and
 * either passes them straight on or sends them to the property API while the sheet's progress bar
 * shows.
 */
package app.parcel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.comments.PayloadClickListener;
import app.media.pipeline.CallbackRunnable;
import app.propertyui.PropertyBottomSheet;
import app.propertyui.PropertyJsonRequest;
import app.propertyui.PropertyResponseListener;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk_ui.EnterPhoneActivity;
import ir.zennovik.appsansdk_ui.LoginActivity;

import java.util.List;

import maps.RequestHeaders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener whose kind picks what target is: 6 the property sheet (adds the value its form holds),
 * 8 the phone screen (returns the number), 9 the SDK login screen (submits the current step), 10 a
 * list of mini-app action runnables (runs them).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6:
                // Each field's text under its name. Kept for later use (with its title) through the property
                // API when the toggle asks, whose answer hands it to the field; otherwise handed on at once.
                PropertyBottomSheet sheet = (PropertyBottomSheet) target;
                try {
                    JSONObject value = new JSONObject();
                    // A field whose tag is not a String throws ClassCastException. When two fields
                    // share a tag, put overwrites, so only the later field's text is kept.
                    for (TextInputLayout field : sheet.inputLayouts)
                        value.put((String) field.getTag(), field.getEditText().getText().toString());
                    // With the toggle off, the values go on through PayloadClickListener kind 6
                    // with the same view; no request is made and the progress bar stays hidden.
                    if (!sheet.toggleCheck.isChecked()) {
                        new PayloadClickListener(sheet, 6, value).onClick(view);
                        return;
                    }
                    // The title comes from the sheet's separate inputLayout, not from
                    // inputLayouts. For example, title "Home" and one field tagged "color" holding
                    // "red" give {"title":"Home","propertiesValue":{"color":"red"}}.
                    JSONObject body = new JSONObject().put("title", sheet.inputLayout.getEditText().getText().toString())
                            .put("propertiesValue", value);
                    RequestHeaders headers = new RequestHeaders();
                    headers.put("ClientKey", "YOUR_CLIENT_KEY");
                    // The token is read at click time, so each request carries the SDK's current
                    // token.
                    headers.put("Authorization", "Bearer " + Zennovik.getInstance().getToken());
                    // Shown only after all the JSON has been built; nothing in this method hides
                    // it again.
                    sheet.progressBar.setVisibility(View.VISIBLE);
                    // A new request queue is created on each click. The URL is baseUrl plus
                    // "/api/propertyValue/" plus the sheet's propertyName, so propertyName "color"
                    // targets .../api/propertyValue/color.
                    Volley.newRequestQueue(Zennovik.getInstance().getContext(), (BaseHttpStack) null).add(new PropertyJsonRequest(
                            PropertyBottomSheet.baseUrl + "/api/propertyValue/" + sheet.propertyName, body,
                            new PropertyResponseListener(sheet, 2), new CallbackRunnable(0, this), headers));
                } catch (JSONException e) {
                    // Only the put calls throw JSONException, and they all run before the progress
                    // bar is shown, so a failure leaves the sheet as it was apart from the log.
                    e.printStackTrace();
                }
                return;
            case 8:
                EnterPhoneActivity activity = (EnterPhoneActivity) target;
                Intent result = new Intent();
                // The typed number goes back unchecked under the extra "phone" with RESULT_OK.
                // finish then closes the screen so the caller receives the result.
                result.putExtra("phone", activity.phoneInput.getText().toString());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            case 9:
                ((LoginActivity) target).submitStep();
                return;
            case 10:
                // Null entries in the list are skipped.
                for (ExtendedRunnable runnable : (List<ExtendedRunnable>) target) {
                    if (runnable != null) runnable.run();
                }
                return;
        }
    }
}
