/*
 * Volley success handler for the property sheet; its variant says which request it answers.
 * Variant 0 answers the stored-values lookup, 1 the field definitions, and 2 a response carrying a
 * single propertiesValue object. Each branch updates the sheet's views directly. A JSON error is
 * printed and stops the branch part-way.
 */
package app.propertyui;

import app.comments.PayloadClickListener;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.appsansdk.ResourceIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyResponseListener implements Response.Listener {
    public final int variant;
    public final PropertyBottomSheet sheet;

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        int i = this.variant;
        JSONObject jSONObject = (JSONObject) response;
        PropertyBottomSheet propertyBottomSheet = this.sheet;
        // The visibility values 0 and 8 are View.VISIBLE and View.GONE.
        switch (i) {
            case 0:
                propertyBottomSheet.contentGroup.setVisibility(0);
                propertyBottomSheet.progressBar.setVisibility(8);
                try {
                    // title must be set before the labels below, since the checkbox text and hint
                    // are built from it. It must also precede showValues or loadDetails, whose
                    // rows append a suffix to it.
                    propertyBottomSheet.title = jSONObject.getString("title");
                    propertyBottomSheet.serviceNameView.setText(jSONObject.getString("serviceName"));
                    propertyBottomSheet.ownerNameView.setText(jSONObject.getString("ownerName"));
                    propertyBottomSheet.titleView.setText(propertyBottomSheet.title);
                    propertyBottomSheet.toggleCheck.setText("ذخیره ی " + propertyBottomSheet.title + " برای استفاده ی بعدی");
                    propertyBottomSheet.inputLayout.setHint("عنوان " + propertyBottomSheet.title);
                    // The image path from the response is appended to baseUrl. The default feed
                    // image shows while loading and if the load fails.
                    RequestCreator requestCreator = Picasso.get().load(PropertyBottomSheet.baseUrl + jSONObject.getString("imageUrl"));
                    requestCreator.error(ResourceIds.drawable.default_feed_post_image);
                    requestCreator.placeholder(ResourceIds.drawable.default_feed_post_image);
                    requestCreator.into(propertyBottomSheet.imageView);
                    JSONArray jSONArray = jSONObject.getJSONArray("userPropertyValue");
                    // No stored values means nothing to choose from, so the form is loaded
                    // straight away. Otherwise the list is shown and the array kept for returning
                    // from the form.
                    if (jSONArray.length() == 0) {
                        propertyBottomSheet.loadDetails();
                    } else {
                        propertyBottomSheet.propertyValues = jSONArray;
                        propertyBottomSheet.showValues(jSONArray);
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                // the value that the form added, handed to the field as a chosen one is
                try {
                    // Builds the same listener a list row gets in showValues and fires it directly
                    // with a null view.
                    new PayloadClickListener(propertyBottomSheet, 6, jSONObject.getJSONObject("propertiesValue")).onClick(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            default:
                propertyBottomSheet.progressBar.setVisibility(8);
                propertyBottomSheet.listGroup.setVisibility(0);
                try {
                    JSONArray jSONArray2 = jSONObject.getJSONArray("propertyDetailInformations");
                    // The container is emptied and inputLayouts cleared before rebuilding, so
                    // repeated form loads do not stack fields. The header row goes in first so the
                    // fields appear below it.
                    propertyBottomSheet.container.removeAllViews();
                    propertyBottomSheet.addNewItemRow();
                    propertyBottomSheet.inputLayouts.clear();
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                        // Only the last definition gets isLastInput true. For three definitions,
                        // indexes 0 and 1 get the next action and index 2 gets done.
                        propertyBottomSheet.addInputField(jSONObject2, i2 == jSONArray2.length() - 1);
                    }
                    break;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    public PropertyResponseListener(PropertyBottomSheet propertyBottomSheet, int i) {
        this.variant = i;
        this.sheet = propertyBottomSheet;
    }
}
