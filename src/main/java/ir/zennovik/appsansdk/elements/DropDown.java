/*
 * Turns a jsoup XML element and its child option nodes into a themed SpinnerView with a popup
 * list, wrapped in a DropDown element. parseDropDown builds and styles the view from theme
 * attributes and resources, then init reads the options, hint, rtl flag, preselected value and
 * selection actions from the XML. The options list is shared by the view, the selection handler
 * and getValue, which all use the same positions. Picking an item runs that option's own onclick
 * actions and then the element's onSelectionChange actions. onUpdate can rebuild the options from
 * an innerElements string, which may name an "@" layout template, and then reapplies the
 * attributes.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.ui.adapter.SpinnerView;
import app.ui.adapter.ThemeAttrs;

import ir.zennovik.appsansdk.R;
import ir.zennovik.appsansdk.ResourceHelper;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.elements.resources.Template;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;

import org.jsoup.nodes.Document;

public class DropDown extends Text {

    public static final String NAME = "dropdown";

    /**
     * Set the session before init, because each SpinnerOption parses its actions with the
     * initiator's session during init.
     */
    public static DropDown parseDropDown(org.jsoup.nodes.Element e, ZennovikSession session) {
        DropDown dropDown = new DropDown();
        dropDown.setSession(session);
        Context context = session.getContext();
        SpinnerView dropDownView = new SpinnerView(context, null);

        // isRtl below is computed right after this reset, so at build time it follows only the
        // context's layout direction; the "rtl" attribute is applied later by parseRTL and does
        // not change the padding or arrow side chosen here.
        dropDownView.forceRtl = false;
        // The theme values are read by fixed positions in ThemeAttrs.themeAttrIds, and each has a
        // fallback used when the theme does not set it.
        TypedArray a =
                context.obtainStyledAttributes(null, ThemeAttrs.themeAttrIds);

        // The view's own default text color is kept so that setTextColor further down runs only
        // when the theme gives a different color.
        int textColor = dropDownView.getTextColors().getDefaultColor();
        boolean isRtl = dropDownView.forceRtl || context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        try {
            dropDownView.backgroundColor = a.getColor(
                    1,
                    Color.WHITE
            );

            dropDownView.textColor = a.getColor(
                    5,
                    textColor
            );

            // The icon tint falls back to the text color already resolved, so a theme that sets
            // only a text color also tints the arrow in that color.
            dropDownView.iconTint = a.getColor(
                    0,
                    dropDownView.textColor
            );

            dropDownView.hideArrow = a.getBoolean(
                    4,
                    false
            );

            dropDownView.contentPadding =
                    a.getDimensionPixelSize(
                            3,
                            0
                    );

            dropDownView.layoutWidth =
                    a.getLayoutDimension(
                            2,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

            // isDarkTint is derived from the final icon tint, after any fallback to the text
            // color.
            dropDownView.isDarkTint = ViewFinder.isDark(dropDownView.iconTint);

        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            a.recycle();
        }
        Resources resources = dropDownView.getResources();

        int verticalPadding = resources.getDimensionPixelSize(R.dimen.dropdown_pad_vertical);
        // The start padding goes on the side where text begins, and the vertical padding is reused
        // on the opposite side. Example: in LTR, left = dropdown_pad_start and right =
        // dropdown_pad_vertical; in RTL the two are swapped.
        int leftPadding;
        int rightPadding;
        if (isRtl) {
            rightPadding = resources.getDimensionPixelSize(R.dimen.dropdown_pad_start);
            leftPadding = verticalPadding;
        } else {
            leftPadding = resources.getDimensionPixelSize(R.dimen.dropdown_pad_start);
            rightPadding = verticalPadding;
        }

        dropDownView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        dropDownView.setClickable(true);
        dropDownView.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);

        dropDownView.setBackgroundResource(R.drawable.bg_button_dropdown);

        if (isRtl) {
            dropDownView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dropDownView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        if (!dropDownView.hideArrow) {
            // mutate() gives this view its own drawable state, so the color filter below does not
            // tint other users of the same icon resource.
            Drawable dropdownIcon = context.getDrawable(R.drawable.ic_dropdown).mutate();
            dropdownIcon.setColorFilter(dropDownView.iconTint, PorterDuff.Mode.SRC_IN);

            // in RTL layouts the arrow is drawn on the left, otherwise on the right
            if (isRtl) {
                dropDownView.setCompoundDrawablesWithIntrinsicBounds(dropdownIcon, null, null, null);
            } else {
                dropDownView.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownIcon, null);
            }

            dropDownView.arrowDrawable = dropdownIcon;
        }

        // The popup list reuses the spinner's id, and item clicks and popup dismissal are passed
        // back to the SpinnerView.
        dropDownView.listView = new ListView(context);
        dropDownView.listView.setId(dropDownView.getId());
        dropDownView.listView.setDivider(null);
        dropDownView.listView.setItemsCanFocus(true);
        dropDownView.listView.setOnItemClickListener(dropDownView::onItemClick);
        dropDownView.popupWindow = new PopupWindow(context);
        dropDownView.popupWindow.setContentView(dropDownView.listView);
        dropDownView.popupWindow.setOutsideTouchable(true);
        dropDownView.popupWindow.setFocusable(true);
        dropDownView.popupWindow.setElevation(16f);
        dropDownView.popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_popup_list));

        // The theme color is applied only when it differs from the white fallback, so by default
        // the bg_button_dropdown resource set above stays in place.
        if (dropDownView.backgroundColor != Color.WHITE) {
            dropDownView.setBackgroundColor(dropDownView.backgroundColor);
        }

        if (dropDownView.textColor != textColor) {
            dropDownView.setTextColor(dropDownView.textColor);
        }


        dropDownView.popupWindow.setOnDismissListener(dropDownView::onPopupDismissed);
        dropDown.spinner = dropDownView;
        // init the element with newly created view
        dropDown.init(dropDownView, e);

        dropDown.afterInit(dropDown.spinner, e);
        return dropDown;
    }

    /**
     * The option models, in the same order as the child nodes. The selection position from the
     * view indexes straight into this list.
     */
    List<SpinnerOption> items;

    SpinnerView spinner;

    public static final String ATTR_TAG_HINT = "hint";
    public static final String ATTR_TAG_VALUE = "value";
    public static final String ATTR_TAG_RTL = "rtl";
    public static final String ATTR_TAG_ON_SELECTION_CHANGE = "onSelectionChange";

    /**
     * Runs after the chosen option's own actions on every selection. It is an empty list when the
     * attribute is absent.
     */
    public List<ExtendedRunnable> onSelectionChangeActions;

    /**
     * super.init runs first. Then the options and selection actions are parsed from the node, and
     * only after that are the attributes applied, because the private init needs items.
     */
    public void init(SpinnerView view, org.jsoup.nodes.Element e) {
        super.init(view, e);
        this.items = parseChildren(e);
        this.onSelectionChangeActions = parseSelectionChangeActions(e);
        init(view, AttributeSet.fromXML(e));
    }

    /**
     * setItems must come before parseSelected, because parseSelected picks its index from the same
     * list already set on the view.
     */
    private void init(SpinnerView view, AttributeSet a) {
        parseHint(view, a);
        parseRTL(view, a);
        view.setItems(items);
        view.setOnItemSelectedListener(this::handleItemSelected);
        parseSelected(view, a);
    }

    /**
     * position indexes items, so it relies on the view and this element holding the same list.
     * Null action entries are skipped.
     */
    private void handleItemSelected(SpinnerView v, int position, long id, Object selectedItem) {
        for (ExtendedRunnable runnable : items.get(position).actions) {
            if (runnable != null) {
                runnable.run();
            }
        }

        for (ExtendedRunnable runnable : onSelectionChangeActions) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Replaces the base behaviour, which renders innerElements as child elements, with nothing.
     * The options are rebuilt from innerElements in onUpdate instead.
     */
    @Override
    public void addNewChildren(AttributeSet a) {
    }

    /**
     * One option per direct child node, using its text, its "value" attribute and its "onclick"
     * actions. jsoup returns "" for a missing attribute, so an option without value gets an empty
     * value.
     */
    private List<SpinnerOption> parseChildren(org.jsoup.nodes.Element e) {
        List<SpinnerOption> options = new ArrayList<>();
        for (org.jsoup.nodes.Element child : e.children()) {
            options.add(new SpinnerOption(
                            child.text(),
                            child.attr(ATTR_TAG_VALUE),
                            child.attr("onclick"),
                            this
                    )
            );
        }
        return options;
    }

    private void parseHint(SpinnerView view, AttributeSet a) {
        if (a.hasAttr(ATTR_TAG_HINT)) {
            view.setHint(a.attr(ATTR_TAG_HINT));
        }
    }

    private void parseRTL(SpinnerView view, AttributeSet a) {
        // Only "true", in any letter case, turns forced RTL on. A missing attribute or any other
        // value turns it off.
        if (a.hasAttr(ATTR_TAG_RTL) && a.attr(ATTR_TAG_RTL).equalsIgnoreCase("true")) {
            view.setForceRtl(true);
        } else {
            view.setForceRtl(false);
        }
    }

    /**
     * Selects the option whose value equals the "value" attribute. The loop does not stop at the
     * first match, so when several options share a value the last one is chosen. When nothing
     * matches, the selection is left unchanged.
     */
    private void parseSelected(SpinnerView view, AttributeSet a) {
        if (a.hasAttr(ATTR_TAG_VALUE)) {
            SpinnerOption option = null;
            for (SpinnerOption s : items) {
                if (s.value.equals(a.attr(ATTR_TAG_VALUE))) {
                    option = s;
                }
            }
            if (option != null) {
                view.setSelectedIndex(items.indexOf(option));
            }
        }
    }

    private List<ExtendedRunnable> parseSelectionChangeActions(org.jsoup.nodes.Element e) {
        if (e.hasAttr(ATTR_TAG_ON_SELECTION_CHANGE)) {
            return ActionHelper.parseActionsAsRunnables(e.attr(ATTR_TAG_ON_SELECTION_CHANGE), session, this);
        }
        return new ArrayList<>();
    }

    @Override
    public void onUpdate(JSONObject jo) {
        super.onUpdate(jo);
        try {
            if (!matchesId(jo)) {
                return;
            }
            JSONObject updateDetails = getElementUpdateJson(jo);

            if (updateDetails == null) {
                return;
            }

            // A string starting with "@" is looked up as a layout template. If the lookup gives
            // null, the raw string is parsed as XML. The parsed document's top-level elements
            // become the new options.
            if (updateDetails.has("innerElements")) {
                String innerElementsstr = updateDetails.getString("innerElements");
                Template template = null;
                if (updateDetails.getString("innerElements").startsWith("@")) {
                    template = ResourceHelper.getLayoutResource(innerElementsstr, getSession());
                    if (template != null) {
                        innerElementsstr = template.getContent();
                    }
                }
                Document document = Parser.xmlParser().parseInput(innerElementsstr, "");
                document.outputSettings().prettyPrint(false);
                items = parseChildren(document);
                // The template is told it was rendered only after the options have been parsed
                // from its content.
                if (template != null) {
                    template.onRendered();
                }
            }

            // The JSON update is merged with the stored attributeSet and the private init is run
            // again, which sets the items on the view again, registers the listener again and
            // reselects by value.
            init((SpinnerView) getView(), attributeSet.update(AttributeSet.fromJSON(updateDetails, attributeSet)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VariableValue<String> getValue() {
        // An option's value is preferred. When it is null or empty (e.g. a child with no value
        // attribute), the text the spinner currently displays is returned.
        String value = items.get(spinner.getSelectedIndex()).value;

        if (value != null && !value.isEmpty()) {
            return VariableValue.fromString(value);
        }

        return VariableValue.fromString(spinner.getText().toString());
    }

    /**
     * Model for one option. The text is what is displayed, and the value is what getValue reports.
     */
    public static class SpinnerOption {
        public String text;
        public String value;
        public List<ExtendedRunnable> actions;
        public Element initiator;

        public SpinnerOption(String text, String value, String actions, Element initiator) {
            this.text = text;
            this.value = value;
            this.initiator = initiator;
            // The onclick string is parsed into runnables right away, so initiator.session must
            // already be set.
            this.actions = ActionHelper.parseActionsAsRunnables(actions, initiator.session, initiator);
        }

        /**
         * The option's text is the label, so anything that displays options through toString shows
         * the text and not the value.
         */
        @Override
        public String toString() {
            return this.text;
        }
    }

}
