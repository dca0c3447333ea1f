/*
 * Shows a bottom sheet that fetches a named property's saved values from an HTTP API and renders
 * them as rows or input fields. loadPropertyValues splits the requested name, queues a request to
 * the propertyValue endpoint and shows the dialog while loading; loadDetails queues a request for
 * the property itself. Both share one Volley queue and send the SDK token as a bearer header.
 * Responses go to PropertyResponseListener, and failures go to DispatchFunction, which hides the
 * progress bar and shows a snackbar. showValues, addNewItemRow and addInputField all append views
 * to the same container.
 */
package app.propertyui;

import app.comments.PayloadClickListener;
import app.parcel.ActionClickListener;
import app.remote.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import maps.RequestHeaders;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyBottomSheet extends BottomSheetDialog {
    // Setting (system property) for the property API; without it, the server of the mini-app files (AppConfig).
    public static String baseUrl = System.getProperty("briralin.property.base", System.getProperty(AppConfig.HTTP_SETTING, "http://203.0.113.10:8061"));
    public final Group contentGroup;
    public final TextView ownerNameView;
    public final TextView serviceNameView;
    /**
     * Prefix for the labels of the rows that add a new value, in both addNewItemRow and
     * showValues.
     */
    public String title = "";
    public final ProgressBar progressBar;
    public final LinearLayoutCompat container;
    public final Button closeButton;
    public String propertyName;
    public String propertyPath;
    public final Button addButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextInputLayout inputLayout;
    public final CheckedTextView toggleCheck;
    /**
     * Every field added by addInputField, in insertion order; each one's tag holds its key from
     * the JSON "name" entry.
     */
    public final ArrayList<TextInputLayout> inputLayouts = new ArrayList<>();
    public ValueCallback listener;
    /**
     * When true, addNewItemRow also shows a remove icon on the row it adds.
     */
    public boolean editMode = false;
    public JSONArray propertyValues;
    public final Group listGroup;
    /**
     * One queue for all sheets, created on first use by sharedRequestQueue.
     */
    private static RequestQueue sharedQueue;

    /**
     * Synchronized so two threads calling at the same time cannot create two queues; the queue is
     * built from the SDK's context rather than this dialog's.
     */
    private static synchronized RequestQueue sharedRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(Zennovik.getInstance().getContext(), (BaseHttpStack) null);
        }
        return sharedQueue;
    }

    public PropertyBottomSheet(Context context) {
        super(context);

        View sheetView = getLayoutInflater().inflate(ResourceIds.layout.property_bottom_sheet, null);

        contentGroup = sheetView.findViewById(ResourceIds.id.prop_view_group);
        listGroup = sheetView.findViewById(ResourceIds.id.list_group);
        progressBar = sheetView.findViewById(ResourceIds.id.prop_load_progress);

        serviceNameView = sheetView.findViewById(ResourceIds.id.service_name);
        ownerNameView = sheetView.findViewById(ResourceIds.id.owner_name);
        titleView = sheetView.findViewById(ResourceIds.id.profile_name);
        toggleCheck = sheetView.findViewById(ResourceIds.id.service_toggle_check);
        imageView = sheetView.findViewById(ResourceIds.id.service_banner);
        ImageView closeIcon = sheetView.findViewById(ResourceIds.id.bottom_sheet_icon);
        addButton = sheetView.findViewById(ResourceIds.id.add_button);
        closeButton = sheetView.findViewById(ResourceIds.id.btn_close);
        container = sheetView.findViewById(ResourceIds.id.container);
        inputLayout = sheetView.findViewById(ResourceIds.id.item_title_input_layout);

        toggleCheck.setOnClickListener(new SheetClickListener(this, 0));
        closeButton.setOnClickListener(new SheetClickListener(this, 1));
        addButton.setOnClickListener(new ActionClickListener(6, this));

        progressBar.setVisibility(View.VISIBLE);
        contentGroup.setVisibility(View.GONE);

        setContentView(sheetView);
    }

    public final void addInputField(JSONObject jsonObject, boolean isLastInput) throws JSONException {
        TextInputLayout textInputLayout = (TextInputLayout) getLayoutInflater().inflate(
                ResourceIds.layout.item_row_property_input, null, false);

        // Full width and wrapped height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT), with 10 dp
        // converted to pixels above and below each field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -1,
                -2
        );
        params.setMargins(0, ScreenUtils.dp2px(getContext().getResources(), 10), 0,
                ScreenUtils.dp2px(getContext().getResources(), 10));

        textInputLayout.getEditText().setMaxLines(1);
        textInputLayout.getEditText().setSingleLine(true);

        // All but the last field get a Next action so the keyboard moves focus onward; the last
        // gets Done.
        if (!isLastInput) {
            textInputLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            textInputLayout.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // getString throws JSONException when "title" or "name" is missing, before the field
        // reaches the container or the list.
        textInputLayout.setHint(jsonObject.getString("title"));
        textInputLayout.setTag(jsonObject.getString("name"));

        container.addView(textInputLayout, params);

        inputLayouts.add(textInputLayout);
    }

    /**
     * Requires propertyName to be set, as loadPropertyValues does; String.replace throws
     * NullPointerException on a null replacement.
     */
    public final void loadDetails() {
        progressBar.setVisibility(View.VISIBLE);
        String name = propertyName;
        PropertyResponseListener propertyResponseListener = new PropertyResponseListener(
                this, 1);
        DispatchFunction dispatchFunction = new DispatchFunction(0, this);

        RequestQueue requestQueue = sharedRequestQueue();

        JSONObject jsonObject = new JSONObject();

        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.put("ClientKey", "YOUR_CLIENT_KEY");
        requestHeaders.put("Authorization", "Bearer " + Zennovik.getInstance().getToken());

        // replace binds before the concatenation, so only the path literal is substituted: name
        // "address" gives baseUrl + "/api/property/address". The name is inserted without URL
        // encoding.
        String url = baseUrl + "/api/property/{name}".replace("{name}", name);

        // jsonObject is never filled, so the body argument is always null.
        PropertyJsonRequest jsonObjectRequest = new PropertyJsonRequest(url,
                jsonObject.length() != 0 ? jsonObject : null,
                propertyResponseListener, dispatchFunction, requestHeaders, 2);

        requestQueue.add(jsonObjectRequest);
    }

    public final void addNewItemRow() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                ResourceIds.layout.item_row_property_add, null);

        TextView addBoxTitle = layout.findViewById(ResourceIds.id.item_row_title);
        addBoxTitle.setText(title + " جدید");

        // Only in edit mode is the remove icon made visible and given a click handler.
        if (editMode) {
            ImageView removeIcon = layout.findViewById(ResourceIds.id.btn_remove_property);
            removeIcon.setVisibility(View.VISIBLE);
            removeIcon.setOnClickListener(new SheetClickListener(this, 3));
        }
        container.addView(layout);
    }

    public final void loadPropertyValues(String propertyName, String appName) {
        this.propertyName = propertyName;
        this.propertyPath = null;

        // A "/" separates the property name from the rest of the path
        if (propertyName.contains("/")) {
            // Splits at the first slash only: "address/home/city" gives propertyName "address" and
            // propertyPath "home/city". Without a slash the path stays null, clearing any path
            // from an earlier call.
            this.propertyName = this.propertyName.substring(0, propertyName.indexOf("/"));
            this.propertyPath = propertyName.substring(propertyName.indexOf("/") + 1);
        }
        PropertyResponseListener propertyResponseListener = new PropertyResponseListener(
                this, 0);

        // onErrorResponse ignores the variant, so 29 has no effect on the error path.
        DispatchFunction errorCallback = new DispatchFunction(29, this);

        RequestQueue queue = sharedRequestQueue();
        JSONObject jsonObject = new JSONObject();

        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.put("ClientKey", "YOUR_CLIENT_KEY");
        requestHeaders.put("Authorization", "Bearer " + Zennovik.getInstance().getToken());

        // appName goes through String.valueOf, so null becomes "null"; for "address" and "shop"
        // the URL ends in "/api/propertyValue/address/shop".
        String url = baseUrl + "/api/propertyValue/{propertyName}/{serviceId}"
                .replace("{propertyName}", this.propertyName).replace("{serviceId}", String.valueOf(appName));

        PropertyJsonRequest jsonObjectRequest = new PropertyJsonRequest(url,
                jsonObject.length() != 0 ? jsonObject : null,
                propertyResponseListener, errorCallback, requestHeaders, 1);

        queue.add(jsonObjectRequest);
        // Shown right after queueing, so the dialog appears in its loading state while the request
        // runs.
        show();
    }

    /**
     * Joins every value in key iteration order with single spaces and drops the trailing one:
     * {"a":"12","b":"B"} gives "12 B". An object with no keys gives an empty string.
     */
    public static String joinValues(JSONObject jsonObject) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            stringBuilder.append(jsonObject.getString(iterator.next()));
            stringBuilder.append(" ");
        }
        if (stringBuilder.toString().length() > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        return "";
    }

    public final void showValues(JSONArray jsonArray) throws JSONException {
        LinearLayoutCompat layoutCompat = container;
        listGroup.setVisibility(View.GONE);
        // One row per array element; a missing "title" or "propertiesValue" throws JSONException
        // and leaves the rows already added in the container.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            View view = getLayoutInflater().inflate(ResourceIds.layout.item_row_property_value, null);
            TextView itemTitle = view.findViewById(ResourceIds.id.item_row_title);

            String userGivenTitle = jsonObject.getString("title");
            StringBuilder titleBuilder = new StringBuilder();
            JSONObject valueObject = jsonObject.getJSONObject("propertiesValue");
            Iterator<String> iterator = valueObject.keys();
            while (iterator.hasNext()) {
                titleBuilder.append(valueObject.getString(iterator.next())).append(" ");
            }

            // An empty title falls back to the values joined with spaces; unlike joinValues this
            // keeps a trailing space, so "12" and "B" show as "12 B ".
            itemTitle.setText(userGivenTitle.length() == 0 ? titleBuilder.toString() : userGivenTitle);

            // Each row's click handler receives that row's propertiesValue object.
            view.setOnClickListener(new PayloadClickListener(this, 6, valueObject));
            layoutCompat.addView(view);
        }
        // After the values comes one row for adding a new value, labelled from title in blue text.
        View addNewView = getLayoutInflater().inflate(ResourceIds.layout.item_row_property_value, null);
        ImageView removeIcon = addNewView.findViewById(ResourceIds.id.btn_remove_property);
        TextView addNewText = addNewView.findViewById(ResourceIds.id.item_row_title);
        addNewText.setText(title + " جدید");
        addNewText.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ResourceIds.color.blue, null));
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        removeIcon.setVisibility(View.INVISIBLE);
        removeIcon.setColorFilter(Color.GRAY);
        addNewView.setOnClickListener(new SheetClickListener(this, 2));
        layoutCompat.addView(addNewView);
    }
}
