/*
 * Turns a bottomsheet markup element into a frame whose view is attached to the hosting fragment's
 * coordinator layout and driven by a Material BottomSheetBehavior. parseBottomSheet builds the
 * layout, and init attaches it and installs a behavior whose defaults createBehavior then
 * overrides from the element's attributes. Later JSON updates addressed to this element run
 * through the same updateBehaviour path, so markup and runtime updates accept the same attribute
 * names and values. Each parse helper changes the behavior only when its attribute is present, so
 * an update leaves every setting it does not mention unchanged.
 */
package ir.zennovik.appsansdk.elements;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.zennovik.appsansdk.fragments.InstantFragment;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheet extends Frame {
    public static final String NAME = "bottomsheet";
    /**
     * Attribute keys, looked up both in the markup element and in update JSON through
     * AttributeSet.
     */
    public static String ATTR_STATE = "state";
    public static String ATTR_DRAGGABLE = "draggable";
    public static String ATTR_FIT_TO_CONTENTS = "fitToContents";
    public static String ATTR_ANIMATE_PEEK_HEIGHT = "animatePeekHeight";
    public static String ATTR_HALF_EXPANDED_RATIO = "halfExpandedRatio";
    public static String ATTR_EXPANDED_OFFSET = "expandedOffset";
    public static String ATTR_SKIP_COLLAPSED = "skipCollapsed";
    public static String ATTR_HIDEABLE = "hideable";
    public static String ATTR_SAVE_FLAGS = "saveFlags";
    public static String ATTR_PEEK_HEIGHT = "peekHeight";
    public static String ATTR_MAX_WIDTH = "maxWidth";
    public static String ATTR_MAX_HEIGHT = "maxHeight";
    /**
     * Stays null when init cannot attach the view, and onUpdate then ignores updates.
     */
    private BottomSheetBehavior<?> bottomSheetBehavior;

    public BottomSheet() {
        setName(NAME);
    }


    /**
     * Applies fixed defaults first, so absent attributes keep them: hideable, draggable,
     * fit-to-contents, half-expanded at 0.5, save everything (-1), automatic peek height (-1) and
     * collapsed state (4), the same codes parseSaveFlags, parsePeekHeight and parseState use for
     * "all", "auto" and "collapsed".
     */
    private BottomSheetBehavior<?> createBehavior(org.jsoup.nodes.Element locale) {
        new ContextThemeWrapper(getContext(), 2132083426);

        final BottomSheetBehavior<?> behavior = new BottomSheetBehavior<>();
        behavior.setHideable(true);
        behavior.setDraggable(true);
        behavior.setFitToContents(true);
        behavior.setHalfExpandedRatio(0.5f);
        behavior.setSaveFlags(-1);
        behavior.setSkipCollapsed(false);
        behavior.setPeekHeight(-1, true);
        behavior.setExpandedOffset(0);
        behavior.setState(4);

        AttributeSet attributeSet = AttributeSet.fromXML(locale);
        updateBehaviour(behavior , attributeSet);

        return behavior;
    }

    /**
     * Shared between updateBehaviour, which sets it, and parsePeekHeight, which reads it, so it
     * must be set before the peek height is parsed.
     */
    private boolean animatePeekHeight = true;

    /**
     * Only a case-insensitive "false" disables animation; any other value, or a missing attribute,
     * gives true.
     */
    private boolean parseAnimatePeekHeight(AttributeSet attributeSet){
        if (attributeSet.hasAttr(ATTR_ANIMATE_PEEK_HEIGHT)){
            return !attributeSet.attr(ATTR_ANIMATE_PEEK_HEIGHT).equalsIgnoreCase("false");
        }
        return true;
    }

    /**
     * viewGroup is assigned before init so that the base frame setup and the coordinator
     * attachment work on the same layout.
     */
    public static BottomSheet parseBottomSheet(org.jsoup.nodes.Element locale, ZennovikSession session) {
        BottomSheet bottomSheet = new BottomSheet();
        bottomSheet.setSession(session);

        ViewGroup viewGroup = Frame.createLayout(locale, session.getContext());
        bottomSheet.viewGroup = viewGroup;

        bottomSheet.init(viewGroup, locale);
        bottomSheet.afterInit(bottomSheet.viewGroup, locale);

        return bottomSheet;
    }

    /**
     * Only "false" (any case) turns dragging off; for example "no" still enables it.
     */
    private void parseDraggable(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_DRAGGABLE)){
            behavior.setDraggable(!locale.attr(ATTR_DRAGGABLE).equalsIgnoreCase("false"));
        }
    }

    /**
     * The value is read in dp and converted to pixels; a non-numeric value makes Float.parseFloat
     * throw NumberFormatException.
     */
    private void parseExpandedOffset(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_EXPANDED_OFFSET)){
            behavior.setExpandedOffset(ScreenUtils.dp2px(getContext().getResources(), Float.parseFloat(locale.attr(ATTR_EXPANDED_OFFSET))));
        }
    }

    private void parseFitToContents(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_FIT_TO_CONTENTS)){
            behavior.setFitToContents(!locale.attr(ATTR_FIT_TO_CONTENTS).equalsIgnoreCase("false"));
        }
    }

    /**
     * The ratio is passed through unconverted, for example "0.7" makes the half-expanded height
     * seven tenths of the parent.
     */
    private void parseHalfExpandedRatio(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_HALF_EXPANDED_RATIO)){
            behavior.setHalfExpandedRatio(Float.parseFloat(locale.attr(ATTR_HALF_EXPANDED_RATIO)));
        }
    }

    private void parseHideable(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_HIDEABLE)){
            behavior.setHideable(!locale.attr(ATTR_HIDEABLE).equalsIgnoreCase("false"));
        }
    }

    /**
     * Like the offset, the value is in dp and converted to pixels for the current display density.
     */
    private void parseMaxHeight(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_MAX_HEIGHT)){
            behavior.setMaxHeight(ScreenUtils.dp2px(getContext().getResources(), Float.parseFloat(locale.attr(ATTR_MAX_HEIGHT))));
        }
    }

    private void parseMaxWidth(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_MAX_WIDTH)){
            behavior.setMaxWidth(ScreenUtils.dp2px(getContext().getResources(), Float.parseFloat(locale.attr(ATTR_MAX_WIDTH))));
        }
    }

    /**
     * "auto" maps to -1, the automatic peek height used as the default in createBehavior; any
     * other value is parsed as dp, for example "64" becomes 64 dp in pixels, and animatePeekHeight
     * decides whether the change animates.
     */
    private void parsePeekHeight(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_PEEK_HEIGHT)){
            if (locale.attr(ATTR_PEEK_HEIGHT).equalsIgnoreCase("auto")){
                behavior.setPeekHeight(-1, animatePeekHeight);
            }
            else{
                behavior.setPeekHeight(ScreenUtils.dp2px(getContext().getResources(), Float.parseFloat(locale.attr(ATTR_PEEK_HEIGHT))), animatePeekHeight);
            }
        }
    }

    /**
     * Each branch compares the whole value, so only one of the six names matches; an unrecognised
     * value leaves the current save flags unchanged.
     */
    private void parseSaveFlags(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_SAVE_FLAGS)){
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("all")){
                behavior.setSaveFlags(-1);
            }
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("peekHeight")){
                behavior.setSaveFlags(1);
            }
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("fitToContents")){
                behavior.setSaveFlags(2);
            }
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("hideable")){
                behavior.setSaveFlags(4);
            }
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("skipCollapsed")){
                behavior.setSaveFlags(8);
            }
            if (locale.attr(ATTR_SAVE_FLAGS).equalsIgnoreCase("none")){
                behavior.setSaveFlags(0);
            }
        }
    }

    /**
     * Unlike the other flags, only "true" enables skipping; any other value, such as "yes", sets
     * it to false.
     */
    private void parseSkipCollapsed(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_SKIP_COLLAPSED)){
            behavior.setSkipCollapsed(locale.attr(ATTR_SKIP_COLLAPSED).equalsIgnoreCase("true"));
        }
    }

    /**
     * Maps names to the same numeric state codes createBehavior uses; an unrecognised name leaves
     * the state unchanged.
     */
    private void parseState(BottomSheetBehavior<?> behavior , AttributeSet locale){
        if (locale.hasAttr(ATTR_STATE)){
            String state = locale.attr(ATTR_STATE);
            if (state.equalsIgnoreCase("collapsed")){
                behavior.setState(4);
            }
            else if (state.equalsIgnoreCase("expanded")){
                behavior.setState(3);
            }
            else if (state.equalsIgnoreCase("halfExpanded")){
                behavior.setState(6);
            }
            else if (state.equalsIgnoreCase("hidden")){
                behavior.setState(5);
            }
        }
    }

    /**
     * Order matters: the peek animation flag is set before the peek height, and hideable is
     * applied before state, so a "hidden" state in the same attribute set sees the new hideable
     * setting.
     */
    private void updateBehaviour(BottomSheetBehavior<?> behavior , AttributeSet locale){
        animatePeekHeight = parseAnimatePeekHeight(locale);

        parseHideable(behavior , locale);
        parseDraggable(behavior , locale);
        parsePeekHeight(behavior , locale);
        parseExpandedOffset(behavior , locale);
        parseState(behavior , locale);
        parseFitToContents(behavior , locale);
        parseHalfExpandedRatio(behavior , locale);
        parseSaveFlags(behavior , locale);
        parseSkipCollapsed(behavior , locale);
        parseMaxHeight(behavior , locale);
        parseMaxWidth(behavior , locale);
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element locale) {
        super.init(view, locale);

        // Only an InstantFragment exposes the coordinator layout this element needs; other hosts
        // get a logged error and no behavior.
        if (!(getSession().getSessionInterface() instanceof InstantFragment)){
            ZennovikLogManager.getInstance().addError("This super-application's session container does not support this element.");
            return;
        }

        ViewGroup rootView = ((InstantFragment)getSession().getSessionInterface()).getCoordinatorLayout();
        if (rootView == null){
            ZennovikLogManager.getInstance().addError("This super-application's session container does not support this element.");
            return;
        }

        // The view is added before its layout params are read, so the width and height copied
        // below are those it holds once it is in the coordinator layout.
        rootView.addView(view);

        ViewGroup.LayoutParams params = view.getLayoutParams();

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(params.width, params.height);

        // Marks the sheet as insetting the bottom edge, so other coordinator children whose
        // dodgeInsetEdges include the bottom can move out of its way.
        layoutParams.insetEdge = Gravity.BOTTOM;
        this.bottomSheetBehavior = createBehavior(locale);
        layoutParams.setBehavior(bottomSheetBehavior);

        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onUpdate(JSONObject updateJson) {
        super.onUpdate(updateJson);

        // Only JSONException is caught here; a number-format failure from a parse helper
        // propagates to the caller.
        try{
            if (!matchesId(updateJson))
                return;

            JSONObject jsonObject = getElementUpdateJson(updateJson);
            if (jsonObject == null)
                return;

            // Updates the existing behavior in place rather than creating a new one, so the sheet
            // keeps its live state apart from the changed settings.
            BottomSheetBehavior<?> behavior = bottomSheetBehavior;

            if (behavior == null)
                return;

            updateBehaviour(behavior, AttributeSet.fromJSON(jsonObject));
        }
        catch (JSONException ignored){
            ignored.printStackTrace();
        }
    }
}
