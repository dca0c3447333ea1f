/*
 * Turns a markup element into an Android TextView and keeps its text, color, size, style, render
 * mode and layout options in step with later JSON updates. The factory parseText creates the view
 * from the session context and calls the public init. That init hands the element to the
 * superclass before the private init applies every text attribute from the resulting AttributeSet,
 * and afterInit runs last. Text is rendered as plain, HTML or through ImageLoader for markdown,
 * and fonts load through FontManager with a FontLoadListener. onUpdate combines an update with the
 * stored attributes and replays the private init on the existing view, while getValue reports
 * values by property name.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dispatch.ImageLoader;
import ir.zennovik.appsansdk.FontManager;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class Text extends VisibleElement {

    public static final String NAME = "text";
    private static final String ATTR_TAG_TEXT_COLOR = "textcolor";
    private static final String ATTR_TAG_TEXT_SIZE = "textsize";
    public static final String ATTR_TEXT = "text";
    private static final String ATTR_TAG_TEXT_ALIGNMENT = "textalignment";
    private static final String ATTR_TAG_TEXT_STYLE = "textstyle";
    private static final String ATTR_TAG_RENDER_AS = "renderas";
    private static final String ATTR_TAG_FONT = "font";
    private static final String ATTR_TAG_ALL_CAPS = "allCaps";
    private static final String ATTR_TAG_TEXT_IS_SELECTABLE   = "textIsSelectable";
    private static final String ATTR_TAG_MAX_LINES   = "maxLines";
    private static final String ATTR_TAG_ELLIPSIZE = "ellipsize";
    private static final String ATTR_TAG_JUSTIFICATION_MODE = "justificationMode";

    private static final String RENDER_AS_TEXT = "text";
    private static final String RENDER_AS_MARK_DOWN = "markdown";
    private static final String RENDER_AS_HTML = "html";

    private static final String TEXT_STYLE_BOLD = "bold";
    private static final String TEXT_STYLE_ITALIC = "italic";
    private static final String TEXT_STYLE_NORMAL = "normal";
    private static final String TEXT_STYLE_BOLD_ITALIC = "bold_italic";

    private static final int RENDER_TYPE_TEXT = 1;
    private static final int RENDER_TYPE_HTML = 2;
    private static final int RENDER_TYPE_MARKDOWN = 3;

    /**
     * The initial value is replaced by parseRenderType on every init, so a text without renderas
     * renders as plain text.
     */
    private int textRenderType = RENDER_TYPE_MARKDOWN;
    /**
     * Set by the factory and by the public init; getValue and the ellipsize and justification
     * parsers read it.
     */
    private TextView tv;
    /**
     * Raw source text from the last init, before any HTML or markdown rendering; getText returns
     * it, while getValue("text") returns what the view displays.
     */
    private String text;

    public Text() {
        super();
        setName(NAME);
    }

    /**
     * Static entry point that reaches the private style parser of a given Text instance.
     */
    public static int parseTextStyleOf(Text text, AttributeSet attributeSet) {
        return text.parseTextStyle(attributeSet);

    }

    // Reflective copy of an object's non-final fields, recursing into non-simple field types
    private static Object cloneObject(Object source) {
        try {
            // newInstance needs an accessible no-argument constructor; without one the exception
            // is caught and the method returns null.
            Object copy = source.getClass().newInstance();
            // Only fields declared by the runtime class itself are copied, not inherited ones, and
            // null or final fields keep the copy's defaults.
            for (Field field : source.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.get(source) != null && !Modifier.isFinal(field.getModifiers())) {
                    // Primitives, String, Boolean and types whose direct superclass is Number,
                    // such as Integer or Long, are shared by reference; every other type is cloned
                    // recursively.
                    if (!field.getType().isPrimitive() && !field.getType().equals(String.class)
                            && !field.getType().getSuperclass().equals(Number.class)
                            && !field.getType().equals(Boolean.class)) {
                        // A field that refers back to its own owner is pointed at the copy instead
                        // of being recursed into, which would never end.
                        if (field.get(source) == source) {
                            field.set(copy, copy);
                        } else {
                            field.set(copy, cloneObject(field.get(source)));
                        }
                    } else {
                        field.set(copy, field.get(source));
                    }
                }
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getDefaultGravity() {
        return Gravity.CENTER;
    }

    /**
     * Uses the same shorthand expansion as the Snack parsers, so "#09f" becomes "#0099ff". A null
     * textcolor or one Color.parseColor rejects yields black.
     */
    private static int parseColor(AttributeSet attributeSet) {
        try {

            String colorText = attributeSet.attr(ATTR_TAG_TEXT_COLOR);
            if (colorText == null) {
                return Color.BLACK;
            }
            if (colorText.length() == 4 && colorText.startsWith("#"))
                colorText = "#" + colorText.charAt(1) + "" + colorText.charAt(1) + "" + colorText.charAt(2) + "" + colorText.charAt(2) + "" + colorText.charAt(3) + "" + colorText.charAt(3);

            return Color.parseColor(colorText);

        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * When isNumeric rejects textsize, the size falls back to 16, and init applies the value in
     * sp, so "abc" gives 16sp and "20" gives 20sp.
     */
    private static int parseTextSize(@NonNull AttributeSet attributeSet) {
        String textSizeText = attributeSet.attr(ATTR_TAG_TEXT_SIZE);
        if (!isNumeric(textSizeText)) {
            textSizeText = "16";
        }
        return Integer.valueOf(textSizeText);
    }

    /**
     * Without a text attribute, the element's html() content is used instead, so markup written
     * between the tags becomes the text.
     */
    public static String parseTextTag(@NonNull AttributeSet attributeSet) {
        String text = attributeSet.attr(ATTR_TEXT);
        if (!attributeSet.hasAttr(ATTR_TEXT)) {
            text = attributeSet.getElement().html();
        }
        return text;
    }

    private String parseTextTag(@NonNull JSONObject update) throws JSONException {
        String text = update.getString(ATTR_TEXT);
        return text;
    }

    private int parseTextAlignment(JSONObject update) throws JSONException {
        String textSizeText = update.getString(ATTR_TAG_TEXT_ALIGNMENT);
        if (!update.has(ATTR_TAG_TEXT_ALIGNMENT)) {
            return View.TEXT_ALIGNMENT_INHERIT;
        }
        if (textSizeText.equals("right")) {
            return View.TEXT_ALIGNMENT_TEXT_START;
        }
        if (textSizeText.equals("left")) {
            return View.TEXT_ALIGNMENT_TEXT_END;
        }
        if (textSizeText.equals("center")) {
            return View.TEXT_ALIGNMENT_CENTER;
        }
        return View.TEXT_ALIGNMENT_INHERIT;
    }

    /**
     * Comparison ignores case. Both right and left map to TEXT_ALIGNMENT_GRAVITY, which makes init
     * take the side from parseGravityForText. center maps to TEXT_ALIGNMENT_CENTER, and a missing
     * or other value maps to INHERIT.
     */
    private int parseTextAlignment(AttributeSet attributeSet) {
        String textSizeText = attributeSet.attr(ATTR_TAG_TEXT_ALIGNMENT);
        if (!attributeSet.hasAttr(ATTR_TAG_TEXT_ALIGNMENT)) {
            return View.TEXT_ALIGNMENT_INHERIT;
        }
        if (textSizeText.equalsIgnoreCase("right")) {
            return View.TEXT_ALIGNMENT_GRAVITY;
        }
        if (textSizeText.equalsIgnoreCase("left")) {
            return View.TEXT_ALIGNMENT_GRAVITY;
        }
        if (textSizeText.equalsIgnoreCase("center")) {
            return View.TEXT_ALIGNMENT_CENTER;
        }
        return View.TEXT_ALIGNMENT_INHERIT;
    }

    /**
     * "Right" gives CENTER_VERTICAL|RIGHT and "left" gives CENTER_VERTICAL|LEFT, while null or any
     * other value, center included, gives CENTER.
     */
    public static int parseGravityForText(AttributeSet attrs) {
        String textSizeText = attrs.attr(ATTR_TAG_TEXT_ALIGNMENT);
        if (textSizeText == null) {
            return Gravity.CENTER;
        }
        if (textSizeText.equalsIgnoreCase("right")) {
            return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        if (textSizeText.equalsIgnoreCase("left")) {
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        return Gravity.CENTER;
    }

    private static int parseColor(@NonNull JSONObject update) {
        try {

            String colorText = update.getString(ATTR_TAG_TEXT_COLOR);
            if (colorText == null) {
                return Color.BLACK;
            }
            if (colorText.length() == 4 && colorText.startsWith("#"))
                colorText = "#" + colorText.charAt(1) + "" + colorText.charAt(1) + "" + colorText.charAt(2) + "" + colorText.charAt(2) + "" + colorText.charAt(3) + "" + colorText.charAt(3);

            return Color.parseColor(colorText);

        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    private static int parseTextSize(@NonNull JSONObject update) throws JSONException {
        String textSizeText = update.getString(ATTR_TAG_TEXT_SIZE);
        if (!isNumeric(textSizeText)) {
            textSizeText = "16";
        }
        return Integer.valueOf(textSizeText);
    }

    /**
     * The value is lowercased before comparing, so "Bold_Italic" gives Typeface.BOLD_ITALIC; an
     * unknown or missing textstyle gives NORMAL.
     */
    private int parseTextStyle(AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_TEXT_STYLE)) {
            if (attributeSet.attr(ATTR_TAG_TEXT_STYLE).toLowerCase().equals(TEXT_STYLE_BOLD)) {
                return Typeface.BOLD;
            } else if (attributeSet.attr(ATTR_TAG_TEXT_STYLE).toLowerCase().equals(TEXT_STYLE_ITALIC)) {
                return Typeface.ITALIC;
            } else if (attributeSet.attr(ATTR_TAG_TEXT_STYLE).toLowerCase().equals(TEXT_STYLE_BOLD_ITALIC)) {
                return Typeface.BOLD_ITALIC;
            } else {
                return Typeface.NORMAL;
            }
        } else {
            return Typeface.NORMAL;
        }
    }

    /**
     * The switch compares case-sensitively, so "HTML" or "Markdown" falls to the default and
     * renders as plain text; only exact "html" and "markdown" select the other modes.
     */
    private int parseRenderType(AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_RENDER_AS)) {
            switch (attributeSet.attr(ATTR_TAG_RENDER_AS)) {
                case RENDER_AS_HTML:
                    return RENDER_TYPE_HTML;
                case RENDER_AS_MARK_DOWN:
                    return RENDER_TYPE_MARKDOWN;
                default:
                    return RENDER_TYPE_TEXT;
            }
        } else {
            return RENDER_TYPE_TEXT;
        }
    }

    private void renderTextWithRenderType(String text, int renderType, TextView textView) {
        Context context = textView.getContext();

        if (renderType == RENDER_TYPE_HTML) {
            textView.setText(Html.fromHtml(text));
        } else if (renderType == RENDER_TYPE_MARKDOWN) {
            // If the markdown loader throws, the raw text is shown with its markup characters
            // untouched.
            try {
                ImageLoader.with(context).load(textView,text);
            } catch (Exception e) {
                textView.setText((text));
            }
        } else {
            // Plain text is wrapped in a SpannableString before being set.
            SpannableString spannableString = new SpannableString((text));
            textView.setText(spannableString);
        }
    }

    public static Text parseText(@NonNull org.jsoup.nodes.Element attributeSet, ZennovikSession zennovikSession) {
        Text text = new Text();
        // The session is bound and the TextView created from the session context before init, and
        // afterInit runs only once every attribute has been applied.
        text.setSession(zennovikSession);
        text.tv = new TextView(zennovikSession.getContext());
        text.init(text.tv, attributeSet);
        text.afterInit(text.tv, attributeSet);
        return text;
    }

    private void parseAllCaps(TextView textView, AttributeSet attributeSet) {
        // Any value but "true" in any case, or no attribute, clears the transformation method,
        // which also undoes all-caps set by an earlier init or update.
        if (!attributeSet.hasAttr(ATTR_TAG_ALL_CAPS) || !attributeSet.attr(ATTR_TAG_ALL_CAPS).toLowerCase().equals("true")) {
            textView.setTransformationMethod(null);
        } else {
            textView.setAllCaps(true);
        }
    }

    private void parseTextIsSelectable(TextView textView, AttributeSet attributeSet) {
        // Only an explicit attribute changes selectability: "true" in any case enables it, any
        // other value disables it, and absence leaves the view as it was.
        if(attributeSet.hasAttr(ATTR_TAG_TEXT_IS_SELECTABLE)){
            textView.setTextIsSelectable(attributeSet.attr(ATTR_TAG_TEXT_IS_SELECTABLE).equalsIgnoreCase("true"));
        }
    }

    private void parseMaxLines(TextView textView, AttributeSet attributeSet) {
        if(attributeSet.hasAttr(ATTR_TAG_MAX_LINES)){
            // maxLines must be an integer string; otherwise Integer.parseInt throws
            // NumberFormatException, which propagates out of init.
            textView.setMaxLines(Integer.parseInt(attributeSet.attr(ATTR_TAG_MAX_LINES)));
        }
    }

    private void parseEllipsize(TextView textView, AttributeSet attributeSet) {
        // Recognizes end, start and middle in any case; other values and absence keep the current
        // ellipsize setting.
        if(attributeSet.hasAttr(ATTR_TAG_ELLIPSIZE)){
            if(attributeSet.attr(ATTR_TAG_ELLIPSIZE).equalsIgnoreCase("end")){
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            if(attributeSet.attr(ATTR_TAG_ELLIPSIZE).equalsIgnoreCase("start")){
                tv.setEllipsize(TextUtils.TruncateAt.START);
            }
            if(attributeSet.attr(ATTR_TAG_ELLIPSIZE).equalsIgnoreCase("middle")){
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
    }

    private void parseJustificationMode(TextView textView, AttributeSet attributeSet) {
        // inter_word turns on word-spacing justification and none sets mode 0,
        // JUSTIFICATION_MODE_NONE; other values are ignored.
        if(attributeSet.hasAttr(ATTR_TAG_JUSTIFICATION_MODE)){
            if(attributeSet.attr(ATTR_TAG_JUSTIFICATION_MODE).equalsIgnoreCase("inter_word")){
                tv.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
            if(attributeSet.attr(ATTR_TAG_JUSTIFICATION_MODE).equalsIgnoreCase("none")){
                tv.setJustificationMode(0);
            }
        }
    }

    private void init(TextView textView, AttributeSet attributeSet) {
        // The render type must be parsed before the text is rendered, and the style is merged onto
        // the view's current typeface rather than replacing it.
        textRenderType = parseRenderType(attributeSet);
        text = parseTextTag(attributeSet);
        renderTextWithRenderType(text, textRenderType, textView);
        int txtColor = parseColor(attributeSet);
        textView.setTextColor(txtColor);
        int style = parseTextStyle(attributeSet);
        textView.setTypeface(textView.getTypeface(), style);
        int txtSize = parseTextSize(attributeSet);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

        parseAllCaps(textView, attributeSet);
        parseTextIsSelectable(textView, attributeSet);
        parseMaxLines(textView, attributeSet);
        parseEllipsize(textView, attributeSet);
        parseJustificationMode(textView, attributeSet);

        // An explicit gravity is applied first, but a textalignment of left or right replaces it
        // below with the gravity from parseGravityForText.
        if (attributeSet.hasAttr("gravity")) {
            textView.setGravity(parseGravity(attributeSet.attr("gravity")));
        }
        int textAlignment = parseTextAlignment(attributeSet);
        textView.setTextAlignment(textAlignment);
        if (textAlignment == View.TEXT_ALIGNMENT_GRAVITY) {
            textView.setGravity(parseGravityForText(attributeSet));
        }
        // The font is requested last, with a FontLoadListener for this view and attribute set.
        parseFont(attributeSet, textView);
    }

    public String getText() {
        return text;
    }

    public void init(TextView tv, org.jsoup.nodes.Element attributeSet) {
        // super.init runs first; this overload then calls the private init with the inherited
        // attributeSet field, not with the jsoup element it received.
        super.init(tv, attributeSet);
        this.tv = tv;
        init(tv, this.attributeSet);
    }


    public void parseFont(AttributeSet attributeSet, TextView textView) {
        // Skipped when font is absent or empty; an exception while requesting the font is printed
        // and does not stop init.
        if (attributeSet.hasAttr(ATTR_TAG_FONT) && attributeSet.attr(ATTR_TAG_FONT).length() > 0) {

            try {
                FontManager.getFont(attributeSet.attr(ATTR_TAG_FONT), textView.getContext(), new FontLoadListener(this, textView, attributeSet));
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

    }

    /**
     * Names are lowercased before matching. text, color and size come from the live view, the
     * other properties come from the stored attribute strings, and unknown names go to the
     * superclass. Color is the default text color in hex, so opaque black reads "ff000000". Size
     * is getTextSize in pixels, so 16sp at density 2.0 reads "32.0".
     */
    @Override
    public String getValue(String propName) {
        if (propName.toLowerCase().equals(ATTR_TEXT)) {
            return tv.getText().toString();
        } else if (propName.toLowerCase().equals(ATTR_TAG_TEXT_COLOR)) {
            return Integer.toHexString(tv.getTextColors().getDefaultColor());
        } else if (propName.toLowerCase().equals(ATTR_TAG_TEXT_SIZE)) {
            return String.valueOf(tv.getTextSize());
        } else if (propName.toLowerCase().equals(ATTR_TAG_TEXT_STYLE)) {
            return attributeSet.attr(ATTR_TAG_TEXT_STYLE);
        } else if (propName.toLowerCase().equals(ATTR_TAG_TEXT_ALIGNMENT)) {
            return attributeSet.attr(ATTR_TAG_TEXT_ALIGNMENT);
        } else if (propName.toLowerCase().equals(ATTR_TAG_RENDER_AS)) {
            return attributeSet.attr(ATTR_TAG_RENDER_AS);
        } else if (propName.toLowerCase().equals(ATTR_TAG_FONT)) {
            return attributeSet.attr(ATTR_TAG_FONT);
        } else {
            return super.getValue(propName);
        }
    }

    @Override
    public void onUpdate(JSONObject update) {
        super.onUpdate(update);
        try {
            // Updates aimed at other elements return after the superclass has seen them, and a
            // null element payload is ignored as well.
            if (!matchesId(update)) {
                return;
            }
            update = getElementUpdateJson(update);
            if (update == null) {
                return;
            }
            TextView textView = (TextView) getView();
            // The update becomes an AttributeSet built against the current one and is combined
            // through update; the whole private init then reruns with the result on the existing
            // view.
            AttributeSet attributeSet = AttributeSet.fromJSON(update, this.attributeSet);
            attributeSet = this.attributeSet.update(attributeSet);
            init(textView, attributeSet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
