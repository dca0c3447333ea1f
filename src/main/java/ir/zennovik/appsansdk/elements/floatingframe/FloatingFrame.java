/*
 * Builds a frame that is moved out of the normal layout into the session's CoordinatorLayout, so
 * it floats over the rest of the screen. parseFloatingFrame creates the layout and then runs init.
 * init moves the view into the coordinator and rebuilds its size, margins and gravity as
 * CoordinatorLayout params. It also applies the inset, dodge and anchor-gravity attributes from
 * XML and records the anchor id. The anchor is resolved only in onRendered, once other elements
 * can be looked up. Later JSON updates re-apply the same attributes and the auto-hide flag through
 * onUpdate.
 */
package ir.zennovik.appsansdk.elements.floatingframe;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Frame;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.fragments.InstantFragment;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a "Floating Action Button" but a frame which be always floating above all other contents of a screen.
 */
public class FloatingFrame extends Frame {
    /**
     * These names are read from XML during init and from JSON in onUpdate, through updateParams
     * and updateFloatBehavior.
     */
    public static final String ATTR_TAG_ANCHOR_GRAVITY="anchorGravity";
    public static final String ATTR_TAG_DODGE_INSET_EDGES="dodgeInsetEdges";
    public static final String ATTR_TAG_INSET_EDGE="insetEdge";
    public static final String ATTR_TAG_AUTO_HIDE="autoHide";

    public static final String NAME = "floatingFrame";
    /**
     * When this attribute is absent, createBehavior uses "floating". Any other value leaves no
     * behavior, and onUpdate then stops before re-applying layout attributes.
     */
    public static String ATTR_TAG_BEHAVIOR = "behavior";
    public static String ATTR_TAG_ANCHOR = "anchor";

    /**
     * Set only by parseAnchor, after both early returns in init, so it stays null whenever the
     * frame was not placed in a coordinator.
     */
    private String anchorId;
    /**
     * Kept only so onUpdate can change auto-hide on it.
     */
    private CoordinatorLayout.Behavior behavior;

    public FloatingFrame(){
        setName(NAME);
    }

    /**
     * The session must be set before init, because init reads getSession() to find the
     * coordinator. viewGroup is assigned first so afterInit receives the same layout.
     */
    public static FloatingFrame parseFloatingFrame(org.jsoup.nodes.Element frame, ZennovikSession session){
        FloatingFrame floatingFrame = new FloatingFrame();

        floatingFrame.setSession(session);
        ViewGroup layout = createLayout(frame, session.getContext());

        floatingFrame.viewGroup = layout;
        floatingFrame.init(layout, frame);
        floatingFrame.afterInit(floatingFrame.viewGroup, frame);
        return floatingFrame;
    }

    /**
     * FloatingFrame needs to be added to superapp layout, so we need to add it to super application.
     * Super application layout is a CoordinatorLayout. That's why we call this super method to place the element(floating button) on
     * It's parent, which is a coordinator layout.
     * @param view The root view of this frame.
     * @param frame Node element.
     */
    @Override
    public void init(View view, org.jsoup.nodes.Element frame) {
        super.init(view, frame);

        // If the container is not an InstantFragment, or it has no coordinator layout, an error is
        // logged. The view then stays with the params super.init gave it, and neither anchorId nor
        // behavior is set.
        if(!(getSession().getSessionInterface() instanceof InstantFragment)){
            ZennovikLogManager.getInstance().addError("This super-application's session container does not support this element.");
            return;
        }

        ViewGroup coordinatorLayout = ((InstantFragment) getSession().getSessionInterface()).getCoordinatorLayout();
        if(coordinatorLayout == null){
            ZennovikLogManager.getInstance().addError("This super-application's session container does not support this element.");
            return;
        }

        /* Add floating button to coordinator layout. */
        ViewGroup.LayoutParams originalLayoutParams = view.getLayoutParams();
        // The original params are captured before this call, so the frame's own width, height,
        // margins and gravity carry over even if the coordinator converts the params while adding
        // the view.
        coordinatorLayout.addView(view);

        /* Update layout params. */
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(originalLayoutParams.width,originalLayoutParams.height);
        // Margins are carried over from the original params.
        if(originalLayoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) originalLayoutParams;
            layoutParams.setMargins(marginParams.leftMargin,marginParams.topMargin,marginParams.rightMargin,marginParams.bottomMargin);
        }

        // Gravity is copied from FrameLayout or LinearLayout params. Any other params type falls
        // back to bottom-right; for example, plain ViewGroup.LayoutParams give BOTTOM | RIGHT.
        if(originalLayoutParams instanceof FrameLayout.LayoutParams){
            layoutParams.gravity = ((FrameLayout.LayoutParams) originalLayoutParams).gravity;
        }else if(originalLayoutParams instanceof LinearLayout.LayoutParams){
            layoutParams.gravity = ((LinearLayout.LayoutParams) originalLayoutParams).gravity;
        }else{
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }

        // Only the id is stored here; the layoutParams argument is not touched, and anchoring
        // waits for onRendered.
        parseAnchor(frame,layoutParams);
        // By default the frame dodges insets on the same edges as its gravity, so BOTTOM | RIGHT
        // moves it away from views inset on the bottom or right. This must come after gravity is
        // settled and before updateParams, so that an explicit dodgeInsetEdges attribute overrides
        // it.
        layoutParams.dodgeInsetEdges = layoutParams.gravity;
        updateParams(layoutParams,AttributeSet.fromXML(frame));
        // The behavior is a FloatingActionButton's, which lays out only a FloatingActionButton, so the
        // frame's params do not take it; it is kept for updates.
        behavior = createBehavior(frame);

        // The params are installed only after every field is filled, so the coordinator lays the
        // frame out once with the final values.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onRendered() {
        super.onRendered();

        /* Set anchor. */
        if(anchorId!=null){
            // The lookup waits until rendering so elements declared after this frame can be found.
            // An id that matches nothing, or matches a non-visible element, leaves the frame
            // unanchored.
            Element element = getSession().findElementById(anchorId);

            if(!(element instanceof VisibleElement)){
                return;
            }

            View anchoredView = ((VisibleElement)element).getView();
            if(anchoredView != null){
                // The cast holds because anchorId is non-null only when init reached the
                // coordinator branch and installed CoordinatorLayout params.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getView().getLayoutParams();
                /* Clear the previous anchor references before setting the new anchor id. */
                // Anchoring uses the view id, so the anchored view must have an id set.
                layoutParams.setAnchorId(anchoredView.getId());
                getView().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The superclass handles the update first. The frame's own handling applies only when the
     * update's id matches this element and it carries an element update object.
     */
    @Override
    public void onUpdate(JSONObject originalUpdate) {
        super.onUpdate(originalUpdate);

        try{
            if(!matchesId(originalUpdate)){
                return;
            }

            JSONObject updateJson = getElementUpdateJson(originalUpdate);

            if(updateJson == null){
                return;
            }

            // This return comes before updateParams, so a frame without a behavior ignores dodge,
            // inset and anchor-gravity updates as well as auto-hide.
            if(behavior == null){
                return;
            }

            if(behavior instanceof FloatingActionButton.Behavior){
                updateFloatBehavior((FloatingActionButton.Behavior) behavior, AttributeSet.fromJSON(updateJson));
            }

            updateParams((CoordinatorLayout.LayoutParams) getView().getLayoutParams(), AttributeSet.fromJSON(updateJson));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The attribute is compared case-insensitively, so "Floating" or "FLOATING" also yields a
     * FloatingBehavior with auto-hide read from the XML. Any other value yields null.
     */
    private CoordinatorLayout.Behavior createBehavior(org.jsoup.nodes.Element frame){
        String behaviorTypeStr = "floating";

        if(frame.hasAttr(ATTR_TAG_BEHAVIOR)){
            behaviorTypeStr = frame.attr(ATTR_TAG_BEHAVIOR);
        }

        if(behaviorTypeStr.equalsIgnoreCase("floating")){
            FloatingActionButton.Behavior behavior = new FloatingBehavior();
            updateFloatBehavior(behavior, AttributeSet.fromXML(frame));
            return behavior;
        }
        return null;
    }

    /**
     * A frame without the attribute gets a null anchor id, so onRendered skips anchoring.
     */
    private void parseAnchor(org.jsoup.nodes.Element frame, CoordinatorLayout.LayoutParams layoutParams){
        if(frame.hasAttr(ATTR_TAG_ANCHOR)){
            anchorId = frame.attr(ATTR_TAG_ANCHOR);
        }else{
            anchorId = null;
        }
    }

    private void parseDodgeInsetEdges(CoordinatorLayout.LayoutParams layoutParams, AttributeSet attributeSet){
        if(attributeSet.hasAttr(ATTR_TAG_DODGE_INSET_EDGES)){
            layoutParams.dodgeInsetEdges = parseGravity(attributeSet.attr(ATTR_TAG_DODGE_INSET_EDGES));
        }
    }

    private void parseInsetEdge(CoordinatorLayout.LayoutParams layoutParams, AttributeSet attributeSet) {
        if(attributeSet.hasAttr(ATTR_TAG_INSET_EDGE)){
            layoutParams.insetEdge = parseGravity(attributeSet.attr(ATTR_TAG_INSET_EDGE));
        }
    }

    private void parseAchorGravity(CoordinatorLayout.LayoutParams layoutParams, AttributeSet attributeSet){
        if(attributeSet.hasAttr(ATTR_TAG_ANCHOR_GRAVITY)){
            layoutParams.anchorGravity = parseGravity(attributeSet.attr(ATTR_TAG_ANCHOR_GRAVITY));
        }
    }

    /**
     * Each of the three attributes is applied only when present. Because the same method serves
     * the XML at init and the JSON in updates, attributes absent from an update keep their earlier
     * values.
     */
    private void updateParams(CoordinatorLayout.LayoutParams layoutParams, AttributeSet attributeSet) {
        parseDodgeInsetEdges(layoutParams, attributeSet);
        parseInsetEdge(layoutParams, attributeSet);
        parseAchorGravity(layoutParams, attributeSet);
    }

    private void parseAutoHide(AttributeSet attributeSet, FloatingActionButton.Behavior behavior){
        if(attributeSet.hasAttr(ATTR_TAG_AUTO_HIDE)){
            // Only the exact lowercase "true" enables auto-hide. "TRUE" or "yes" disables it,
            // unlike the case-insensitive behavior name check.
            behavior.setAutoHideEnabled(attributeSet.attr(ATTR_TAG_AUTO_HIDE).equals("true"));
        }
    }

    private void updateFloatBehavior(FloatingActionButton.Behavior behavior, AttributeSet attributeSet){
        parseAutoHide(attributeSet, behavior);
    }

    @Override
    public int getDefaultGravity() {
        return Gravity.BOTTOM;
    }
}
