/*
 * Models an item read from a server JSON object: image URL, ids, name, description, colour,
 * counts, rate and registration flag. parseIconsFromJson sends each element of a JSON array
 * through parseIconFromJson and collects the results. Parsing never throws to the caller. A
 * failure inside one object returns that Icon partly filled, and a failure in the array stops the
 * loop and returns the icons built so far. Parsing never sets id, code or deleted; only the
 * setters do.
 */
package ir.zennovik.appsansdk.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Icon implements Serializable {

    //Keys
    private static final String JSON_KEY_ID = "Id";
    private static final String JSON_KEY_IMAGE = "ImageUrl";
    private static final String JSON_KEY_CHANNEL_IMAGE = "ChannelImageUrl";
    private static final String JSON_KEY_NAME = "Name";
    private static final String JSON_KEY_COLOR = "BgColor";
    private static final String JSON_KEY_DESCRIPTION = "Description";
    private static final String JSON_KEY_PRODUCT_SPEC = "ProductSpecId";
    private static final String JSON_KEY_CORE_ID = "ProductCoreId";
    private static final String JSON_KEY_OFFER_ID = "ProductOfferId";
    private static final String JSON_KEY_RATE = "Rate";
    private static final String JSON_KEY_USAGE_COUNT = "UsageCount";
    private static final String JSON_KEY_INSTALL_COUNT = "InstallCount";
    private static final String JSON_KEY_IS_REGISTERED = "IsRegistered";

    //Info
    private long id;
    private String iconId;
    private String imageUrl;
    private String code;
    private String name;

    private String color;
    private String description;
    private String productSpecId;
    private String productCoreId;
    private String offerId;
    private String rate;
    private long usageCount;
    private long installCount;
    private boolean deleted = false;
    /**
     * Defaults to true, so an object without IsRegistered parses as registered.
     */
    private boolean registered = true;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The "Id" value returned by the server, kept as a string.
     * @return String
     */
    public String getIconId() {
        return iconId;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getInstallCount() {
        return installCount;
    }

    public String getName() {
        return name;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getProductCoreId() {
        return productCoreId;
    }

    public String getProductSpecId() {
        return productSpecId;
    }

    public String getRate() {
        return rate;
    }

    public long getUsageCount() {
        return usageCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstallCount(long installCount) {
        this.installCount = installCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setProductCoreId(String productCoreId) {
        this.productCoreId = productCoreId;
    }

    public void setProductSpecId(String productSpecId) {
        this.productSpecId = productSpecId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUsageCount(long usageCount) {
        this.usageCount = usageCount;
    }

    public static Icon parseIconFromJson(JSONObject data) {
        Icon icon = new Icon();
        try {
            if (data.has(JSON_KEY_IMAGE))
                icon.imageUrl = data.getString(JSON_KEY_IMAGE);
            // ImageUrl is read first so that ChannelImageUrl replaces it when present; an object
            // with both keys keeps the channel image.
            if (data.has(JSON_KEY_CHANNEL_IMAGE))
                icon.imageUrl = data.getString(JSON_KEY_CHANNEL_IMAGE);
            if (data.has(JSON_KEY_OFFER_ID))
                icon.offerId = data.getString(JSON_KEY_OFFER_ID);
            // Id, Name, Description and ProductSpecId are read without a has() check. If one is
            // missing, getString throws JSONException and every later field is skipped, including
            // colour, counts, rate and registration. The exception is only printed, so the caller
            // gets an icon holding just the keys read before that point.
            icon.iconId = data.getString(JSON_KEY_ID);
            icon.name = data.getString(JSON_KEY_NAME);
            icon.description = data.getString(JSON_KEY_DESCRIPTION);
            icon.productSpecId = data.getString(JSON_KEY_PRODUCT_SPEC);
            if (data.has(JSON_KEY_COLOR))
                icon.color = data.getString(JSON_KEY_COLOR);
            if (data.has(JSON_KEY_CORE_ID))
                icon.productCoreId = data.getString(JSON_KEY_CORE_ID);
            if (data.has(JSON_KEY_INSTALL_COUNT))
                icon.installCount = data.getLong(JSON_KEY_INSTALL_COUNT);
            if (data.has(JSON_KEY_USAGE_COUNT))
                icon.usageCount = data.getLong(JSON_KEY_USAGE_COUNT);
            if (data.has(JSON_KEY_RATE)) {
                icon.rate = data.getString(JSON_KEY_RATE);
                // Rate is cut to three characters only when it contains a decimal point. For
                // example, "4.567" becomes "4.5" and "10.25" becomes "10.", while "12345" stays as
                // is.
                if (icon.rate.contains(".") && icon.rate.length() > 3)
                    icon.rate = icon.rate.substring(0, 3);
            }
            if (data.has(JSON_KEY_IS_REGISTERED))
                icon.registered = data.getBoolean(JSON_KEY_IS_REGISTERED);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static ArrayList<Icon> parseIconsFromJson(JSONArray data) {
        ArrayList<Icon> icons = new ArrayList<>();
        try {
            // A null array or a non-object element throws into the empty catch, which ends the
            // loop. A null array gives an empty list, and a bad element drops itself and every
            // element after it.
            for (int i = 0; i < data.length(); i++) {
                icons.add(parseIconFromJson(data.getJSONObject(i)));
            }
        } catch (Exception e) {
        }
        return icons;
    }

    @Override
    public String toString() {
        // Leaves out code, productSpecId, deleted and registered.
        return "Icon [id=" + id + ", iconId=" + iconId + ", imageUrl=" + imageUrl + ", name=" + name + ", color=" + color + ", description=" + description + ", productCoreId=" + productCoreId + ", offerId=" + offerId + ", rate=" + rate + ", usageCount=" + usageCount + ", installCount=" + installCount + "]";
    }

}
