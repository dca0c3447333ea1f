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

import e3.b_2;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Element for the "image" tag. Its view is a b_2 drawee view whose hierarchy is built once in
 * parseImage, then reconfigured by init and by each onUpdate.
 */
public class Image extends VisibleElement {

    public static final String NAME = "image";

    public static final String ATTR_SRC = "src";
    public static final String ATTR_SCALE_TYPE = "scaleType";
    public static final String ATTR_ASPECT_RATIO = "aspectRatio";
    public static final String ATTR_NO_PLACEHOLDER = "noPlaceholder";

    private b_2 imageView;
    private float aspectRatio = 0;

    private static final String ATTR_TAG_TINT = "tint";

    public static String SCALE_TYPE_CENTER = "center";
    public static String SCALE_TYPE_CENTER_CROP = "center_crop";
    public static String SCALE_TYPE_CENTER_INSIDE = "center_inside";
    public static String SCALE_TYPE_FIT_CENTER = "fit_center";
    public static String SCALE_TYPE_FIT_END = "fit_end";
    public static String SCALE_TYPE_FIT_START = "fit_start";
    public static String SCALE_TYPE_FIT_XY = "fit_xy";
    public static String SCALE_TYPE_FOCUS_CROP = "focus_crop";

    /**
     * One listener instance is shared by every controller this element builds, both in init and in
     * later src updates.
     */
    Y2.g_2 listener = new ImageLoadListener(this);

    /**
     * Builds the hierarchy before init runs, because init, parseBorderInfo and onUpdate all cast
     * getHierarchy() to c3.a_2 and would fail without it.
     */
    public static Image parseImage(org.jsoup.nodes.b_2 element,
                                   ZennovikSession session) {
        Image newImage = new Image();
        newImage.setSession(session);
        Context context = session.getContext();
        b_2 draweeView = new b_2(context);
        // Set up the default hierarchy of the new view
        F3.a_2.l();
        F3.a_2.l();
        Resources resources = context.getResources();
        c3.b_2 builder = new c3.b_2();
        builder.a = resources;
        builder.b = 300;
        builder.c = 0.0F;
        builder.d = null;
        b3.p defaultScaleType = c3.b_2.q;
        builder.e = defaultScaleType;
        builder.f = null;
        builder.g = defaultScaleType;
        builder.h = null;
        builder.i = defaultScaleType;
        builder.j = null;
        builder.k = defaultScaleType;
        builder.l = c3.b_2.r;
        builder.m = null;
        builder.n = null;
        builder.o = null;
        builder.p_2 = null;
        F3.a_2.l();
        // builder.c is 0 here, so the view starts with no aspect ratio until init applies the
        // parsed one.
        draweeView.setAspectRatio(builder.c);
        List overlays = builder.n;
        if (overlays != null) {
            for (Drawable overlay : (List<Drawable>) overlays) {
                overlay.getClass();
            }
        }
        draweeView.setHierarchy(new c3.a_2(builder));
        F3.a_2.l();
        try {
            F3.a_2.l();
            if (draweeView.isInEditMode()) {
                draweeView.getTopLevelDrawable().setVisible(true, false);
                draweeView.getTopLevelDrawable().invalidateSelf();
            } else {
                // Throws if b_2.h was never set, so the shared controller supplier must be
                // initialized before any image is parsed outside edit mode.
                X6.a_2.d(b_2.h, "SimpleDraweeView was not initialized!");
                draweeView.g = (Y2.e_2) b_2.h.get();
            }
        } finally {
            F3.a_2.l();
        }
        newImage.imageView = draweeView;
        newImage.init(newImage.imageView, element);
        newImage.afterInit(newImage.imageView, element);
        return newImage;
    }

    /**
     * Defaults to 1, so a missing attribute gives a square view. Unparsable text also gives 1
     * instead of failing the parse.
     */
    private float parseAspectRatio(org.jsoup.nodes.b_2 element) {
        float result = 1;
        if (element.l(ATTR_ASPECT_RATIO)) {
            try {
                result = Float.parseFloat(element.c(ATTR_ASPECT_RATIO));
            } catch (Exception e) {
                return 1;
            }
        }

        return result;
    }

    /**
     * Returns 1 whenever the key is absent, so every update that omits aspectRatio resets the
     * stored ratio to 1.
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

    /**
     * With no tint attribute the tint is cleared through m0.f_2.c, so a tint is not kept from an
     * earlier state.
     */
    private void parseTint(org.jsoup.nodes.b_2 attrs, ImageView view) {
        if (attrs.l(ATTR_TAG_TINT)) {
            view.setImageTintList(ColorStateList.valueOf(
                    parseColorStr(attrs.c(ATTR_TAG_TINT))));
        } else m0.f_2.c(view, null);
    }

    private void parseTint(AttributeSet attrs, b_2 view) {
        if (attrs.hasAttr(ATTR_TAG_TINT)) {
            view.setImageTintList(ColorStateList.valueOf(
                    parseColorStr(attrs.attr(ATTR_TAG_TINT))));
        } else m0.f_2.c(view, null);
    }

    /**
     * Uses the borderRadius, borderColor and borderStrokeWidth fields from the superclass; the
     * element attributes are only checked for presence. A negative stroke width fails the X6.a_2.c
     * check.
     */
    private void parseBorderInfo(b_2 draweeView, org.jsoup.nodes.b_2 element) {
        if (element.l("borderCornerRadius") || element.l("borderColor") || element.l("borderStrokeWidth")) {
            c3.d_2 roundingParams = c3.d_2.a(borderRadius);
            int strokeColor = borderColor;
            float strokeWidth = borderStrokeWidth;
            X6.a_2.c(strokeWidth >= 0, "the border width cannot be < 0");
            roundingParams.e = strokeWidth;
            roundingParams.f = strokeColor;
            roundingParams.b = false;
            ((c3.a_2) draweeView.getHierarchy()).k(roundingParams);
        }
    }

    private void parseBorderInfo(b_2 draweeView, JSONObject update) {
        if (update.has("borderCornerRadius") || update.has("borderColor") || update.has("borderStrokeWidth")) {
            c3.d_2 roundingParams = c3.d_2.a(borderRadius);
            int strokeColor = borderColor;
            float strokeWidth = borderStrokeWidth;
            X6.a_2.c(strokeWidth >= 0, "the border width cannot be < 0");
            roundingParams.e = strokeWidth;
            roundingParams.f = strokeColor;
            roundingParams.b = false;
            ((c3.a_2) draweeView.getHierarchy()).k(roundingParams);
        }
    }

    private static String parseImageSrc(org.jsoup.nodes.b_2 element, MiniApp app) {
        String path = element.c(ATTR_SRC);
        path = PathUtil.getAbsolutePath(path, app);
        return path;

    }

    /**
     * A missing or non-string src gives "" after logging, so the update still builds a controller.
     */
    private static String parseImageSrc(JSONObject update, MiniApp app) {
        try {
            return PathUtil.getAbsolutePath(update.getString(ATTR_SRC), app);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String parseImageSrc(XmlPullParser attrs) {
        String path = attrs.getAttributeValue(null, ATTR_SRC);
        return path;

    }

    /**
     * Matching ignores case. An absent or unknown value falls back to b3.p.c, the same value as
     * "center".
     */
    private b3.o_2 parseScaleType(org.jsoup.nodes.b_2 element) {
        b3.o_2 result = b3.p.c;
        if (element.l(ATTR_SCALE_TYPE)) {
            String scaleType = element.c(ATTR_SCALE_TYPE);
            if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER)) {
                result = b3.p.c;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_CROP)) {
                result = b3.p.d;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_INSIDE)) {
                result = b3.p.e;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_CENTER)) {
                result = b3.p.f;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_END)) {
                result = b3.p.g;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_START)) {
                result = b3.p.h;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_XY)) {
                result = b3.p.i;
            } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FOCUS_CROP)) {
                result = b3.p.j;
            }
        }
        return result;
    }

    /**
     * Same mapping as the XML variant. A JSON type error is logged and the fallback b3.p.c is
     * kept.
     */
    private b3.o_2 parseScaleType(JSONObject update) {
        b3.o_2 result = b3.p.c;
        if (update.has(ATTR_SCALE_TYPE)) {
            try {
                String scaleType = update.getString(ATTR_SCALE_TYPE);
                if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER)) {
                    result = b3.p.c;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_CROP)) {
                    result = b3.p.d;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_CENTER_INSIDE)) {
                    result = b3.p.e;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_CENTER)) {
                    result = b3.p.f;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_END)) {
                    result = b3.p.g;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_START)) {
                    result = b3.p.h;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FIT_XY)) {
                    result = b3.p.i;
                } else if (scaleType.equalsIgnoreCase(SCALE_TYPE_FOCUS_CROP)) {
                    result = b3.p.j;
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

    public static float getAspectRatio(Image image) {
        return image.aspectRatio;
    }

    public static void applyTint(Image image, AttributeSet attrs, b_2 view) {
        image.parseTint(attrs, view);
    }

    /**
     * Only updates whose id matches this element are applied. The fail drawable and the layout
     * defaults are reapplied before any update-specific values.
     */
    @Override
    public void onUpdate(JSONObject update) {
        super.onUpdate(update);
        if (!matchesId(update))
            return;
        try {
            JSONObject elementUpdate = getElementUpdateJson(update);
            b_2 imageView = ((b_2) getView());
            c3.a_2 hierarchy = (c3.a_2) imageView.getHierarchy();
            Drawable failDrawable = hierarchy.b.getDrawable(ResourceIds.drawable.ic_broken_image);
            if (failDrawable == null)
                hierarchy.e.f(null, 5);
            else
                hierarchy.e(5).f(c3.e_2.c(failDrawable, hierarchy.c, hierarchy.b));
            ViewGroup.LayoutParams params = getView().getLayoutParams();
            // With no layout params, a full-width, wrap-height box is used with scale type b3.p.h.
            // An explicit scaleType later in the update overrides it.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((c3.a_2) imageView.getHierarchy()).h(b3.p.h);
            } else {
                if (getView().getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT &&
                        getView().getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((c3.a_2) imageView.getHierarchy()).h(b3.p.d);
                }
            }
            // Scale type is set after the layout-based default so that the explicit value wins.
            if (elementUpdate.has(ATTR_SCALE_TYPE))
                ((c3.a_2) imageView.getHierarchy()).h(parseScaleType(elementUpdate));
            getView().setLayoutParams(params);
            aspectRatio = parseAspectRatio(elementUpdate);
            imageView.setAspectRatio(aspectRatio);
            // The image is reloaded only when src is present, so updates that change only other
            // attributes keep the current image.
            if (elementUpdate.has("src")) {
                U2.d_2 controllerBuilder = U2.b_2.a.get();
                controllerBuilder.c(Image.parseImageSrc(elementUpdate, getSession().getApp()));
                controllerBuilder.e = listener;
                controllerBuilder.f = true;
                imageView.setController(controllerBuilder.a());
            }

            if (elementUpdate.has("aspectRatio"))
                imageView.setAspectRatio(aspectRatio);
            parseBorderInfo(this.imageView, elementUpdate);
            parseTint(AttributeSet.fromJSON(elementUpdate,this.attributeSet), imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Order matters: layout-based scale defaults come first, then the explicit scaleType, then the
     * aspect ratio, then the controller.
     */
    public void init(b_2 draweeView, org.jsoup.nodes.b_2 element) {
        super.init(draweeView, element);
        parseBorderInfo(draweeView, element);
        // The placeholder is skipped only when noPlaceholder is present and equals "true",
        // ignoring case. Any other value keeps it.
        if (!element.l(ATTR_NO_PLACEHOLDER) ||
                !element.c(ATTR_NO_PLACEHOLDER).equalsIgnoreCase("true")) {
            Drawable imagePlaceHolder = draweeView.getContext().getResources().getDrawable(ResourceIds.drawable.ic_image_black_24dp);
            ((c3.a_2)draweeView.getHierarchy()).i(imagePlaceHolder, 0, true
            );
        }
        c3.a_2 hierarchy = (c3.a_2)draweeView.getHierarchy();
        Drawable failDrawable = hierarchy.b.getDrawable(ResourceIds.drawable.ic_broken_image);
        if (failDrawable == null)
            hierarchy.e.f(null, 5);
        else
            hierarchy.e(5).f(c3.e_2.c(failDrawable, hierarchy.c, hierarchy.b));

        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (params == null) {
            params = createLayoutParam(element, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((c3.a_2) draweeView.getHierarchy()).h(b3.p.h);
        } else {
            if (draweeView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT &&
                    draweeView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((c3.a_2) draweeView.getHierarchy()).h(b3.p.d);
            } else {
                // For a size that is not full match_parent in both directions, the parsed width
                // and height replace the existing ones, and the view is centered in LinearLayout
                // or FrameLayout parents.
                ViewGroup.LayoutParams p = parseParams(draweeView, element);
                params.width = p.width;
                params.height = p.height;
                if(params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
                } else if(params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
                }
                ((c3.a_2) draweeView.getHierarchy()).h(b3.p.h);
            }
        }
        if (element.l(ATTR_SCALE_TYPE))
            ((c3.a_2) draweeView.getHierarchy()).h(parseScaleType(element));
        draweeView.setLayoutParams(params);
        aspectRatio = parseAspectRatio(element);
        // A ratio of exactly 0, for example aspectRatio="0", leaves the view's aspect ratio
        // unchanged.
        if (aspectRatio != 0)
            draweeView.setAspectRatio(aspectRatio);
        U2.d_2 controllerBuilder = U2.b_2.a.get();
        controllerBuilder.c(Image.parseImageSrc(element, getSession().getApp()));
        controllerBuilder.e = listener;
        controllerBuilder.f = true;
        draweeView.setController(controllerBuilder.a());
        if (element.l(ATTR_ASPECT_RATIO))
            draweeView.setAspectRatio(aspectRatio);
    }

    @Override
    public void setBackground(AttributeSet attrs, View element) {
        generateBack(attrs, element);
        element.setBackgroundColor(parseBackground(attrs));
    }

    /**
     * Width follows weight: wrap_content with a weight, otherwise match_parent. The ratio is
     * size.b()/size.a(); for example, 200 and 100 give 2.0. A zero size.a() gives infinity or NaN.
     */
    public void updateViewSize(B3.e_2 size) {
        if (size == null)
            return;
        if (hasWeight()) {
            this.imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.imageView.setAspectRatio((float)size.b()/size.a());
    }
}
