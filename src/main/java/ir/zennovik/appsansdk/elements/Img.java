package ir.zennovik.appsansdk.elements;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.widget.ImageViewCompat;

public class Img extends VisibleElement {

    public static final String NAME = "img";
    /**
     * The view all attributes are applied to; assigned in the public init before the private init
     * reads it.
     */
    private AppCompatImageView image;
    public static final String ATTR_VALIDATE = "validate";
    private String validate = null;
    private static final String ATTR_ADJUST_VIEW_BOUNDS = "adjustViewBounds";
    private static final String ATTR_ON_CLICK = "onclick";
    private static final String ATTR_TAG_SOURCE = "src";
    private static final String ATTR_SCALE_TYPE = "scaletype";
    private static final String ATTR_TAG_TINT = "tint";
    private static final String ATTR_TAG_ALIGN = "align";

    private int alignParent = Gravity.BOTTOM | Gravity.RIGHT;
    /**
     * Stays "bottom_right" unless an align attribute is given; read only by setRelativeGravity.
     */
    private String alignGravity = "bottom_right";

    /**
     * Runs the base init first, stores the view, then converts the element's attributes into the
     * AttributeSet form that onUpdate also feeds to the private init.
     */
    public void init(AppCompatImageView image, org.jsoup.nodes.Element elementObj) {
        super.init(image, elementObj);
        this.image = image;
        AttributeSet attributeSet = AttributeSet.fromXML(elementObj);
        init(image, attributeSet);
    }

    private void init(AppCompatImageView image, AttributeSet attributeSet) {
        // Must run before parseAction, because the click action is built with the current validate
        // value.
        parseValidate(attributeSet);
        parseAction(attributeSet, image);
        alignGravity = parseFabAlign(attributeSet, image);
        // Default image, kept when there is no src or a data: URI fails to decode; on an update it
        // also clears the previous picture before the source is reapplied.
        image.setImageResource(ResourceIds.drawable.ic_check);

        if (attributeSet.hasAttr(ATTR_TAG_SOURCE)) {
            if (attributeSet.attr(ATTR_TAG_SOURCE).startsWith("base64://")) {
                String imgContent = attributeSet.attr(ATTR_TAG_SOURCE).substring(9);
                // Turns the HTML-escaped forms of "&" and "=" back into those characters; "=" is
                // Base64 padding.
                imgContent = imgContent.replaceAll("&amp;", "&").replaceAll("&#61;", "=");
                byte[] decoded = Base64.decode(imgContent.getBytes(), Base64.DEFAULT);
                this.image.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0,
                        decoded.length));
            } else if (attributeSet.attr(ATTR_TAG_SOURCE).startsWith("data:")) {
                try {
                    // Keeps the text after the first comma, so "data:image/png;base64,QUJD" gives
                    // "QUJD"; a value with no comma throws and is caught below.
                    String imgData = attributeSet.attr(ATTR_TAG_SOURCE).split(",")[1];
                    imgData = imgData.replaceAll("&amp;", "&").replaceAll("&#61;", "=");
                    byte[] decoded = Base64.decode(imgData.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    this.image.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0,
                            decoded.length));
                } catch (Exception ex) {
                    // The image stays as the default set above.
                    ZennovikLogManager.getInstance().addError("Error in parsing image data");
                }
            } else {
                // Any other value is a path resolved against the session's app, so the session
                // must be set before init; Picasso shows a placeholder while loading and the
                // broken-image drawable if loading fails.
                RequestCreator creator = Picasso.get().load(PathUtil.getAbsolutePath(attributeSet.attr(ATTR_TAG_SOURCE), getSession().getApp()));
                creator.error(ResourceIds.drawable.ic_broken_image);
                creator.placeholder(ResourceIds.drawable.ic_image_black_24dp);
                creator.into(this.image);
            }
        }

        parseTint(attributeSet, image);

        image.setScaleType(parseScaleType(attributeSet));
        image.setAdjustViewBounds(parseAdjustViewBounds(attributeSet));
    }

    public Img() {
        setName(NAME);
    }

    private void parseAction(AttributeSet attributeSet, AppCompatImageView image) {
        if (attributeSet.hasAttr(ATTR_ON_CLICK)) {
            String actionStr = attributeSet.attr(ATTR_ON_CLICK);
            // The listener receives the validate value parsed just before and the element's
            // session.
            image.setOnClickListener(ActionHelper.parseAction(actionStr, validate, session));
        }
    }

    private boolean parseAdjustViewBounds(AttributeSet attributeSet) {
        // False unless the attribute is present and equals "true", ignoring case.
        return attributeSet.hasAttr(ATTR_ADJUST_VIEW_BOUNDS) &&
                Boolean.parseBoolean(attributeSet.attr(ATTR_ADJUST_VIEW_BOUNDS));
    }

    private String parseFabAlign(AttributeSet attributeSet, AppCompatImageView newImg) {
        if (attributeSet.hasAttr(ATTR_TAG_ALIGN)) {
            return attributeSet.attr(ATTR_TAG_ALIGN);
        }
        return "bottom_right";
    }

    /**
     * The session and context are set before init, because init uses the session for the Picasso
     * path and the click action.
     */
    public static Img parseImageButton(org.jsoup.nodes.Element elementObj, ZennovikSession session) {
        Img object = new Img();
        Img member = object;
        member.setSession(session);
        AppCompatImageView newImage = new AppCompatImageView(session.getContext(), null);
        member.setContext(session.getContext());
        member.init(newImage, elementObj);
        member.afterInit(newImage, elementObj);
        return member;
    }

    private ImageView.ScaleType parseScaleType(AttributeSet attributeSet) {
        String scaleStr = attributeSet.attr(ATTR_SCALE_TYPE);
        try {
            // Uppercases the attribute, so "fit_xy" maps to FIT_XY; any name that is not a
            // ScaleType constant falls back to CENTER.
            return ImageView.ScaleType.valueOf(scaleStr.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return ImageView.ScaleType.CENTER;
        }
    }

    private void parseTint(AttributeSet attributeSet, AppCompatImageView newimage) {
        if (attributeSet.hasAttr(ATTR_TAG_TINT)) {
            String tint = attributeSet.attr(ATTR_TAG_TINT);
            ImageViewCompat.setImageTintList(newimage, ColorStateList.valueOf(parseColorStr(tint)));
        } else {
            // Clearing the tint matters when onUpdate re-runs init after a tint has been removed.
            ImageViewCompat.setImageTintList(newimage, null);
        }
    }

    private void parseValidate(AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_VALIDATE)) {
            validate = attributeSet.attr(ATTR_VALIDATE);
        }
    }

    @Override
    public int getDefaultPadding() {
        return -1;
    }

    @Override
    public void onUpdate(JSONObject data) {
        super.onUpdate(data);
        try {
            if (!matchesId(data))
                return;
            // A null result means the update holds no attributes for this element, so nothing is
            // re-applied.
            JSONObject attributes = getElementUpdateJson(data);
            if (attributes == null) return;

            AppCompatImageView view = (AppCompatImageView) getView();
            AttributeSet newAttributeSet = AttributeSet.fromJSON(
                    attributes,
                    attributeSet
            );
            // Merges the incoming attributes over the stored ones and re-runs the whole setup on
            // the existing view, so the image is reset and reloaded even when only another
            // attribute changed.
            init(view, attributeSet.update(newAttributeSet));
        } catch (JSONException e) {
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }

    @Override
    public void setBackground(AttributeSet attributeSet, View view) {
        // Applies the parsed background colour as a tint on the view's own background, and only
        // when a "background" attribute exists.
        if (attributeSet.hasAttr("background")) {
            ((AppCompatImageView) getView()).setBackgroundTintList(ColorStateList.valueOf(
                    parseBackground(attributeSet)));
        }
    }

    /**
     * Compares the align value ignoring case and adds one or two parent-alignment rules; for
     * example "Bottom_Left" adds ALIGN_PARENT_LEFT and ALIGN_PARENT_BOTTOM, and an unrecognised
     * value adds no rules.
     */
    public void setRelativeGravity(RelativeLayout.LayoutParams params) {
        if (alignGravity.equalsIgnoreCase("top")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (alignGravity.equalsIgnoreCase("top_center")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if (alignGravity.equalsIgnoreCase("bottom_center")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if (alignGravity.equalsIgnoreCase("bottom")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (alignGravity.equalsIgnoreCase("right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (alignGravity.equalsIgnoreCase("left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (alignGravity.equalsIgnoreCase("top_left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (alignGravity.equalsIgnoreCase("top_right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (alignGravity.equalsIgnoreCase("bottom_right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (alignGravity.equalsIgnoreCase("bottom_left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }
}
