/*
 * Wraps a material FloatingActionButton as an element. parseFab sets the session, creates the
 * button, then runs init and afterInit. init parses validate before onclick, sets a default check
 * icon that a Picasso-loaded src image replaces when present, and applies a tint that defaults to
 * white. The align attribute is kept as a string until setRelativeGravity turns it into
 * RelativeLayout rules on the parameters the caller supplies. onUpdate merges JSON changes into
 * the attributes and runs the private init again.
 */
package ir.zennovik.appsansdk.elements;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.zennovik.appsansdk.R;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.PathUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Fab extends VisibleElement {

    public static final String NAME = "fab";
    private static final String ATTR_TAG_SOURCE = "src";
    private static final String ATTR_ON_CLICK = "onclick";
    private static final String ATTR_TAG_ALIGN = "align";
    private static final String ATTR_TAG_TINT = "tint";

    private String validate = null;
    private int alignParent = Gravity.BOTTOM | Gravity.RIGHT;
    private String alignGravity = "bottom_right";
    
    public static final String ATTR_VALIDATE = "validate";
    
    private FloatingActionButton fab;

    public Fab() {
        setName(NAME);
    }

    /**
     * fab is assigned before the private init, because the src image load writes into that field.
     */
    public void init(FloatingActionButton view, org.jsoup.nodes.Element e) {
        super.init(view, e);
        this.fab = view;
        init(view, AttributeSet.fromXML(e));
    }

    private void init(FloatingActionButton view, AttributeSet a) {
        // validate must be parsed first, because parseAction passes it to ActionHelper together
        // with the click action.
        parseValidate(a);
        parseAction(a, view);
        alignGravity = parseFabAlign(a, view);
        // The default icon is set on every init, so an update without src shows the check icon
        // until a load replaces it.
        view.setImageResource(R.drawable.ic_check);
        if (a.hasAttr(ATTR_TAG_SOURCE)) {
            // The src path is resolved against the session's app before Picasso loads it. The
            // placeholder is shown while loading and the broken-image icon on error.
            String url = PathUtil.getAbsolutePath(a.attr(ATTR_TAG_SOURCE), getSession().getApp());
            RequestCreator request = Picasso.get().load(url);
            request.error(R.drawable.ic_broken_image);
            request.placeholder(R.drawable.ic_image_black_24dp);
            request.into(fab);
        }
        parseTint(a, view);
    }
    
    @Override
    public void setBackground(AttributeSet a, View preview) {
        // Background colors are applied as a tint list instead of replacing the button's
        // background drawable.
        if (a.hasAttr("background")) {
            ((FloatingActionButton) getView()).setBackgroundTintList(
                    ColorStateList.valueOf(parseBackground(a)));
        }
    }
    
    private void parseAction(AttributeSet a, FloatingActionButton view) {

        if (a.hasAttr(ATTR_ON_CLICK)) {
            view.setOnClickListener(
                    ActionHelper.parseAction(a.attr(ATTR_ON_CLICK), validate, session)
            );
        }
    }

    public static Fab parseFab(org.jsoup.nodes.Element e, ZennovikSession session) {
        Fab fab = new Fab();
        // The session is set before init, because parseAction and the src path use it. The context
        // is set only after init.
        fab.setSession(session);
        FloatingActionButton floatingActionButton = new FloatingActionButton(session.getContext(), null);
        fab.init(floatingActionButton, e);
        fab.setContext(session.getContext());
        fab.afterInit(floatingActionButton, e);
        return fab;
    }

    /**
     * The value is returned as given, without checking it. setRelativeGravity adds no rules for
     * values it does not know.
     */
    private String parseFabAlign(AttributeSet a, FloatingActionButton view) {
        if (a.hasAttr(ATTR_TAG_ALIGN)) {
            return a.attr(ATTR_TAG_ALIGN);
        }
        return "bottom_right";
    }

    private void parseTint(AttributeSet a, FloatingActionButton view) {
        if (a.hasAttr(ATTR_TAG_TINT)) {
            view.setSupportBackgroundTintList(ColorStateList.valueOf(parseColorStr(a.attr(ATTR_TAG_TINT))));
        } else {
            // Without a tint attribute, the background tint is reset to white, including on each
            // update.
            view.setSupportBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    private void parseValidate(AttributeSet a) {
        if (a.hasAttr(ATTR_VALIDATE)) {
            validate = a.attr(ATTR_VALIDATE);
        }
    }

    @Override
    public int getDefaultPadding() {
        return -1;
    }

    @Override
    public void onUpdate(JSONObject d) {
        super.onUpdate(d);
        try {
            // Updates are ignored unless the element's view is a FloatingActionButton.
            if (!(getView() instanceof FloatingActionButton)) {
                return;
            }

            if (!matchesId(d)) {
                return;
            }

            JSONObject updateDetails = getElementUpdateJson(d);
            if (updateDetails == null) {
                return;
            }

            // The JSON entry is merged into the stored attributes through update, and the result
            // is passed to the private init, which applies validate, click, align, icon and tint
            // again.
            init((FloatingActionButton) getView(), attributeSet.update(AttributeSet.fromJSON(updateDetails)));
        } catch (JSONException e) {
            ZennovikLogManager.getInstance().addError(e.getMessage());
        }
    }

    /**
     * Each name is compared ignoring letter case, and each check adds its own rules. Example:
     * "top_left" adds ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP, and the default "bottom_right" adds
     * ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM.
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
