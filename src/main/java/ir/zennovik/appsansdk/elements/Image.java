/*
 * Builds a Fresco SimpleDraweeView from a parsed markup element and keeps it in step with later
 * JSON updates. parseImage creates the view, and init then applies border rounding, the
 * placeholder and failure drawables, layout params and scale type, and the aspect ratio, and
 * starts loading src through a Fresco controller. onUpdate repeats that work only for the keys
 * that appear in the element's part of an update. The aspectRatio field and the shared listener
 * carry state between init, onUpdate and updateViewSize, which sets the view's proportions from
 * the loaded image's size.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class Image extends VisibleElement {

    public static final String NAME = "image";

    public static final String ATTR_SRC = "src";
    public static final String ATTR_SCALE_TYPE = "scaleType";
    public static final String ATTR_ASPECT_RATIO = "aspectRatio";
    public static final String ATTR_NO_PLACEHOLDER = "noPlaceholder";

    private SimpleDraweeView imageView;
    /**
     * Last ratio applied to the view. It is 0 only until init runs, because
     * parseAspectRatio(element) falls back to 1; after that it is 0 only if the markup gives "0".
     */
    private float aspectRatio = 0;

    private static final String ATTR_TAG_TINT = "tint";

    /**
     * Scale type names that the parseScaleType methods match case-insensitively against the
     * scaleType attribute.
     */
    public static String SCALE_TYPE_CENTER = "center";
    public static String SCALE_TYPE_CENTER_CROP = "center_crop";
    public static String SCALE_TYPE_CENTER_INSIDE = "center_inside";
    public static String SCALE_TYPE_FIT_CENTER = "fit_center";
    public static String SCALE_TYPE_FIT_END = "fit_end";
    public static String SCALE_TYPE_FIT_START = "fit_start";
    public static String SCALE_TYPE_FIT_XY = "fit_xy";
    public static String SCALE_TYPE_FOCUS_CROP = "focus_crop";

    /**
     * One listener, built with this Image, is attached to every controller this element creates,
     * both in init and in onUpdate.
     */
    ControllerListener listener = new ImageLoadListener(this);

    /**
     * The session must be set before init, because init reads getSession().getApp() to resolve
     * src. The field imageView is assigned first because onUpdate and updateViewSize work on the
     * field rather than on a parameter.
     */
    public static Image parseImage(org.jsoup.nodes.Element element,
                                   ZennovikSession session) {
        Image newImage = new Image();
        newImage.setSession(session);
        Context context = session.getContext();
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        newImage.imageView = draweeView;
        newImage.init(newImage.imageView, element);
        newImage.afterInit(newImage.imageView, element);
        return newImage;
    }

    /**
     * Defaults to 1 when the attribute is missing or is not a plain float: "1.5" gives 1.5, while
     * "16/9" throws inside parseFloat and gives 1.
     */
    private float parseAspectRatio(org.jsoup.nodes.Element element) {
        float result = 1;
        if (element.hasAttr(ATTR_ASPECT_RATIO)) {
            try {
                result = Float.parseFloat(element.attr(ATTR_ASPECT_RATIO));
            } catch (Exception e) {
                return 1;
            }
        }

        return result;
    }

    /**
     * Returns 1 whenever the key is absent; onUpdate only calls it when the key is present, so
     * the stored ratio is kept otherwise.
     */
    private float parseAspectRatio(JSONObject update) {
        if (update.has(ATTR_ASPECT_RATIO)) {
            try {
                return (float) update.getDouble(ATTR_ASPECT_RATIO);
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    private void parseTint(org.jsoup.nodes.Element attrs, ImageView view) {
        if (attrs.hasAttr(ATTR_TAG_TINT)) {
            view.setImageTintList(ColorStateList.valueOf(
                    parseColorStr(attrs.attr(ATTR_TAG_TINT))));
        } else ImageViewCompat.setImageTintList(view, null);
    }

    /**
     * Used by onUpdate and applyTint. When there is no tint attribute the tint list is set to
     * null, so a tint from an earlier state is removed rather than kept.
     */
    private void parseTint(AttributeSet attrs, SimpleDraweeView view) {
        if (attrs.hasAttr(ATTR_TAG_TINT)) {
            view.setImageTintList(ColorStateList.valueOf(
                    parseColorStr(attrs.attr(ATTR_TAG_TINT))));
        } else ImageViewCompat.setImageTintList(view, null);
    }

    /**
     * The attributes only decide whether rounding is applied at all; the radii, colour and width
     * come from the inherited borderRadius, borderColor and borderStrokeWidth fields.
     */
    private void parseBorderInfo(SimpleDraweeView draweeView, org.jsoup.nodes.Element element) {
        if (element.hasAttr("borderCornerRadius") || element.hasAttr("borderColor") || element.hasAttr("borderStrokeWidth")) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(borderRadius);
            int strokeColor = borderColor;
            float strokeWidth = borderStrokeWidth;
            roundingParams.setBorder(strokeColor, strokeWidth);
            // Forces per-corner radii, so a square view with large radii is not turned into a
            // circle.
            roundingParams.setRoundAsCircle(false);
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setRoundingParams(roundingParams);
        }
    }

    /**
     * Same as the element version, triggered by update keys and reading the same inherited border
     * fields.
     */
    private void parseBorderInfo(SimpleDraweeView draweeView, JSONObject update) {
        if (update.has("borderCornerRadius") || update.has("borderColor") || update.has("borderStrokeWidth")) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(borderRadius);
            int strokeColor = borderColor;
            float strokeWidth = borderStrokeWidth;
            roundingParams.setBorder(strokeColor, strokeWidth);
            roundingParams.setRoundAsCircle(false);
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setRoundingParams(roundingParams);
        }
    }

    /**
     * A relative src is resolved against the mini app by PathUtil.getAbsolutePath before it
     * reaches Fresco.
     */
    private static String parseImageSrc(org.jsoup.nodes.Element element, MiniApp app) {
        String path = element.attr(ATTR_SRC);
        path = PathUtil.getAbsolutePath(path, app);
        return path;

    }

    /**
     * Logs and returns an empty string on JSONException; onUpdate calls this only when "src" is
     * present.
     */
    private static String parseImageSrc(JSONObject update, MiniApp app) {
        try {
            return PathUtil.getAbsolutePath(update.getString(ATTR_SRC), app);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the raw attribute value without resolving it against the app; XmlPullParser gives
     * null when the attribute is absent.
     */
    private static String parseImageSrc(XmlPullParser attrs) {
        String path = attrs.getAttributeValue(null, ATTR_SRC);
        return path;

    }

    /**
     * Missing or unrecognised values give CENTER. For example "Center_Crop" matches
     * SCALE_TYPE_CENTER_CROP and gives CENTER_CROP, while "crop" gives CENTER.
     */
    private ScalingUtils.ScaleType parseScaleType(org.jsoup.nodes.Element element) {
        ScalingUtils.ScaleType result = ScalingUtils.ScaleType.CENTER;
        if (element.hasAttr(ATTR_SCALE_TYPE)) {
            String scaleType = element.attr(ATTR_SCALE_TYPE);
            if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER)) {
                result = ScalingUtils.ScaleType.CENTER;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_CROP)) {
                result = ScalingUtils.ScaleType.CENTER_CROP;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_INSIDE)) {
                result = ScalingUtils.ScaleType.CENTER_INSIDE;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_CENTER)) {
                result = ScalingUtils.ScaleType.FIT_CENTER;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_END)) {
                result = ScalingUtils.ScaleType.FIT_END;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_START)) {
                result = ScalingUtils.ScaleType.FIT_START;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_XY)) {
                result = ScalingUtils.ScaleType.FIT_XY;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FOCUS_CROP)) {
                result = ScalingUtils.ScaleType.FOCUS_CROP;
            }
        }
        return result;
    }

    /**
     * JSON counterpart of the element parser; a JSONException is logged and CENTER is returned.
     */
    private ScalingUtils.ScaleType parseScaleType(JSONObject update) {
        ScalingUtils.ScaleType result = ScalingUtils.ScaleType.CENTER;
        if (update.has(ATTR_SCALE_TYPE)) {
            try {
                String scaleType = update.getString(ATTR_SCALE_TYPE);
                if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER)) {
                    result = ScalingUtils.ScaleType.CENTER;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_CROP)) {
                    result = ScalingUtils.ScaleType.CENTER_CROP;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_INSIDE)) {
                    result = ScalingUtils.ScaleType.CENTER_INSIDE;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_CENTER)) {
                    result = ScalingUtils.ScaleType.FIT_CENTER;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_END)) {
                    result = ScalingUtils.ScaleType.FIT_END;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_START)) {
                    result = ScalingUtils.ScaleType.FIT_START;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_XY)) {
                    result = ScalingUtils.ScaleType.FIT_XY;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FOCUS_CROP)) {
                    result = ScalingUtils.ScaleType.FOCUS_CROP;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Image() {
        this.setName(NAME);
    }

    /**
     * Static accessor for the ratio last stored by init or onUpdate.
     */
    public static float getAspectRatio(Image image) {
        return image.aspectRatio;
    }

    public static void applyTint(Image image, AttributeSet attrs, SimpleDraweeView view) {
        image.parseTint(attrs, view);
    }

    /**
     * Does nothing further when the update's id does not match this element. Otherwise the scale
     * type follows the same rules as init: new MATCH_PARENT/WRAP_CONTENT params use FIT_START,
     * MATCH_PARENT in both directions uses CENTER_CROP, other sizes keep their current scale type,
     * and an explicit scaleType applied afterwards wins.
     */
    @Override
    public void onUpdate(JSONObject update) {
        super.onUpdate(update);
        if (!matchesId(update))
            return;
        try {
            JSONObject elementUpdate = getElementUpdateJson(update);
            SimpleDraweeView imageView = ((SimpleDraweeView) getView());
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) imageView.getHierarchy();
            // The failure image is set again on every matching update.
            hierarchy.setFailureImage(ResourceIds.drawable.ic_broken_image);
            ViewGroup.LayoutParams params = getView().getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((GenericDraweeHierarchy) imageView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            } else {
                if (getView().getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT &&
                        getView().getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GenericDraweeHierarchy) imageView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                }
            }
            if (elementUpdate.has(ATTR_SCALE_TYPE))
                ((GenericDraweeHierarchy) imageView.getHierarchy()).setActualImageScaleType(parseScaleType(elementUpdate));
            getView().setLayoutParams(params);
            // The ratio is only replaced when the key is present, so the value from init survives
            // updates that omit it.
            if (elementUpdate.has(ATTR_ASPECT_RATIO)) {
                aspectRatio = parseAspectRatio(elementUpdate);
                imageView.setAspectRatio(aspectRatio);
            }
            // A new src builds a fresh controller, which replaces the previous load; without "src"
            // the current image stays.
            if (elementUpdate.has("src")) {
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setUri(Image.parseImageSrc(elementUpdate, getSession().getApp()));
                controllerBuilder.setControllerListener(listener);
                controllerBuilder.setAutoPlayAnimations(true);
                imageView.setController(controllerBuilder.build());
            }

            // Re-applies the stored ratio after the controller has been swapped, and only when the
            // update carried aspectRatio.
            if (elementUpdate.has("aspectRatio"))
                imageView.setAspectRatio(aspectRatio);
            parseBorderInfo(this.imageView, elementUpdate);
            // The tint is read from AttributeSet.fromJSON(elementUpdate, attributeSet); when that
            // set has no tint, the tint is cleared.
            parseTint(AttributeSet.fromJSON(elementUpdate,this.attributeSet), imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the superclass init first, then configures the Fresco hierarchy, layout and image load
     * in a fixed order, so later steps override the defaults set by earlier ones.
     */
    public void init(SimpleDraweeView draweeView, org.jsoup.nodes.Element element) {
        super.init(draweeView, element);
        parseBorderInfo(draweeView, element);
        // The placeholder is skipped only when noPlaceholder equals "true" ignoring case: "TRUE"
        // suppresses it, "yes" does not.
        if (!element.hasAttr(ATTR_NO_PLACEHOLDER) ||
                !element.attr(ATTR_NO_PLACEHOLDER).equalsIgnoreCase("true")) {
            Drawable imagePlaceHolder = draweeView.getContext().getResources().getDrawable(ResourceIds.drawable.ic_image_black_24dp);
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setImage(imagePlaceHolder, 0, true
            );
        }
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy)draweeView.getHierarchy();
        hierarchy.setFailureImage(ResourceIds.drawable.ic_broken_image);

        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        // Without existing params, createLayoutParam defaults to MATCH_PARENT by WRAP_CONTENT with
        // FIT_START. With both dimensions at MATCH_PARENT the scale type is CENTER_CROP. Otherwise
        // the sizes come from parseParams, the view is centred in Linear or Frame layouts, and
        // FIT_START is used.
        if (params == null) {
            params = createLayoutParam(element, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        } else {
            if (draweeView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT &&
                    draweeView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                ViewGroup.LayoutParams p = parseParams(draweeView, element);
                params.width = p.width;
                params.height = p.height;
                if(params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
                } else if(params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
                }
                ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            }
        }
        // Applied after the layout-based defaults so that an explicit scaleType overrides them.
        if (element.hasAttr(ATTR_SCALE_TYPE))
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageScaleType(parseScaleType(element));
        draweeView.setLayoutParams(params);
        // Because parseAspectRatio defaults to 1, the non-zero check fails only for an explicit
        // "0".
        aspectRatio = parseAspectRatio(element);
        if (aspectRatio != 0)
            draweeView.setAspectRatio(aspectRatio);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Image.parseImageSrc(element, getSession().getApp()));
        controllerBuilder.setControllerListener(listener);
        controllerBuilder.setAutoPlayAnimations(true);
        draweeView.setController(controllerBuilder.build());
        // Sets the ratio again after the controller is attached, but only when the markup gave
        // one.
        if (element.hasAttr(ATTR_ASPECT_RATIO))
            draweeView.setAspectRatio(aspectRatio);
    }

    /**
     * generateBack runs first, and then the colour from parseBackground is set as a plain
     * background colour.
     */
    @Override
    public void setBackground(AttributeSet attrs, View element) {
        generateBack(attrs, element);
        element.setBackgroundColor(parseBackground(attrs));
    }

    /**
     * Called with the decoded image info; null is ignored. Width is WRAP_CONTENT when the element
     * has a weight and MATCH_PARENT otherwise, height is WRAP_CONTENT, and the ratio is width over
     * height, so an 800 by 400 image gives 2.0.
     */
    public void updateViewSize(ImageInfo size) {
        if (size == null)
            return;
        if (hasWeight()) {
            this.imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.imageView.setAspectRatio((float)size.getWidth()/size.getHeight());
    }
}
