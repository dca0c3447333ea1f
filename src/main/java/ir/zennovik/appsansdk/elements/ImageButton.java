/*
 * Builds an AppCompatImageButton from a markup element and re-applies its attributes when a
 * matching JSON update arrives. parseImageButton sets the session and context, then init runs the
 * superclass init, stores the button and hands an AttributeSet built from the element to the
 * private init. The private init applies validation, the click action, alignment, a default icon,
 * a borderless ripple background, an optional Picasso-loaded src, tint and scale type. onUpdate
 * feeds the result of attributeSet.update back through that same private init, and
 * setRelativeGravity reads the alignGravity it stored.
 */
package ir.zennovik.appsansdk.elements;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageButton extends VisibleElement {

    public static final String NAME = "imagebutton";

    private static final String ATTR_TAG_ALIGN = "align";
    private static final String ATTR_TAG_SOURCE = "src";
    private static final String ATTR_TAG_TINT = "tint";
    /**
     * These keys are lower case, unlike the camel-case keys used by Image.
     */
    private static final String ATTR_SCALE_TYPE = "scaletype";
    private static final String ATTR_ON_CLICK = "onclick";
    public static final String ATTR_VALIDATE = "validate";

    /**
     * Only overwritten when the validate attribute is present, so a value from an earlier init
     * carries over. It is passed to ActionHelper.parseAction with the click action.
     */
    private String validate = null;

    private AppCompatImageButton imageButton;
    private int alignParent = Gravity.BOTTOM | Gravity.RIGHT;
    /**
     * Replaced on every private init by parseFabAlign and read later by setRelativeGravity.
     */
    private String alignGravity = "bottom_right";

    /**
     * Session and context must be set before init, because the private init resolves a theme
     * attribute through getContext() and loads drawables through getSession().
     */
    public static ImageButton parseImageButton(
            org.jsoup.nodes.Element element, ZennovikSession session) {

        ImageButton newImageButton = new ImageButton();
        newImageButton.setSession(session);

        AppCompatImageButton imageButton = new AppCompatImageButton(session.getContext(), null);
        newImageButton.setContext(session.getContext());
        newImageButton.init(imageButton, element);
        newImageButton.afterInit(imageButton, element);
        return newImageButton;
    }

    /**
     * The field imageButton is assigned before the private init because the Picasso load targets
     * that field.
     */
    public void init(AppCompatImageButton button, org.jsoup.nodes.Element element) {
        super.init(button, element);
        this.imageButton = button;
        AttributeSet attrs = AttributeSet.fromXML(element);
        init(button, attrs);
    }


    @Override
    public int
    getDefaultPadding() {
        return -1;
    }


    /**
     * Only tints the existing background when a background attribute is present, so the borderless
     * ripple drawable keeps its shape instead of being replaced by a colour.
     */
    @Override
    public void
    setBackground(AttributeSet attrs, View element) {
        if (attrs.hasAttr("background")) {
            ((AppCompatImageButton) getView()).setBackgroundTintList(
                    ColorStateList.valueOf(
                            parseBackground(attrs)));
        }
    }

    /**
     * Must run before parseAction, which passes validate to the action it builds.
     */
    private void
    parseValidate(AttributeSet attrs) {
        if (attrs.hasAttr(ATTR_VALIDATE)) {
            validate = attrs.attr(ATTR_VALIDATE);
        }
    }

    /**
     * The listener is only set when onclick is present; otherwise any listener from an earlier
     * init stays attached.
     */
    private void
    parseAction(AttributeSet attrs, AppCompatImageButton button) {
        if (attrs.hasAttr(ATTR_ON_CLICK)) {
            button.setOnClickListener(
                    ActionHelper.parseAction(
                            attrs.attr(ATTR_ON_CLICK), validate, session));
        }
    }

    /**
     * Returns the attribute text unchanged, with "bottom_right" as the default; case is kept here
     * and ignored later by setRelativeGravity.
     */
    private String parseFabAlign(AttributeSet attrs, AppCompatImageButton button) {
        String align = "bottom_right";
        if (attrs.hasAttr(ATTR_TAG_ALIGN)) {
           align = attrs.attr(ATTR_TAG_ALIGN);
        }
        return align;
    }

    private void
    parseTint(AttributeSet attrs, AppCompatImageButton button) {
        if (attrs.hasAttr(ATTR_TAG_TINT)) {

            ImageViewCompat.setImageTintList(button,
                    ColorStateList.valueOf(
                            parseColorStr(attrs.attr(ATTR_TAG_TINT))));
        } else {
            ImageViewCompat.setImageTintList(button, null);
        }
    }

    /**
     * Upper-cases the value in Locale.ROOT to match the enum constant names, so "center_crop"
     * gives CENTER_CROP; a name with no matching constant gives CENTER.
     */
    private ImageView.ScaleType parseScaleType(AttributeSet attrs) {
        try {
            return ImageView.ScaleType.valueOf(
                    attrs.attr(ATTR_SCALE_TYPE).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Returns early when the id does not match or when there is no element-specific update. A
     * JSONException is sent to ZennovikLogManager instead of being thrown.
     */
    @Override
    public void
    onUpdate(JSONObject update) {
        super.onUpdate(update);
        try {
            if (!matchesId(update))
                return;
            JSONObject elementUpdate = getElementUpdateJson(update);
            if (elementUpdate == null)
                return;
            init(((AppCompatImageButton) getView()),
                    attributeSet.update(AttributeSet.fromJSON(elementUpdate, attributeSet)));
        } catch (JSONException e) {
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }

    private void init(
            AppCompatImageButton fab, AttributeSet attrs) {
        parseValidate(attrs);
        parseAction(attrs, fab);
        alignGravity = parseFabAlign(attrs, fab);
        // The check icon is set first and is replaced by the Picasso result when a src is given.
        fab.setImageResource(ResourceIds.drawable.ic_check);
        TypedValue mTypedValue = new TypedValue();
        // Resolves the theme's borderless selectable background so the button shows a ripple
        // without a box.
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, mTypedValue, true);
        fab.setBackground(AppCompatResources.getDrawable(getSession().getContext(), mTypedValue.resourceId));

        // Picasso shows the placeholder while loading and the broken-image drawable if loading
        // fails.
        if(attrs.hasAttr(ATTR_TAG_SOURCE)) {
            RequestCreator p = Picasso.get().load(PathUtil.getAbsolutePath(attrs.attr("src")
            ,getSession().getApp()));
            p.error(ResourceIds.drawable.ic_broken_image);
            p.placeholder(ResourceIds.drawable.ic_image_black_24dp);
            p.into(imageButton);
        }
        parseTint(attrs, fab);



        fab.setScaleType(parseScaleType(attrs));
    }

    public ImageButton() {
        this.setName(NAME);
    }

    /**
     * Each check is independent and case-insensitive. For example "top_center" adds
     * ALIGN_PARENT_TOP and CENTER_HORIZONTAL, and a value that matches nothing adds no rules.
     */
    public void
    setRelativeGravity(RelativeLayout.LayoutParams params) {

        if(alignGravity.equalsIgnoreCase("top"))
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if(alignGravity.equalsIgnoreCase("top_center")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if(alignGravity.equalsIgnoreCase("bottom_center")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if(alignGravity.equalsIgnoreCase("bottom"))
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(alignGravity.equalsIgnoreCase("right"))
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if(alignGravity.equalsIgnoreCase("left"))
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if(alignGravity.equalsIgnoreCase("top_left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if(alignGravity.equalsIgnoreCase("top_right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if(alignGravity.equalsIgnoreCase("bottom_right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if(alignGravity.equalsIgnoreCase("bottom_left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

    }

}
