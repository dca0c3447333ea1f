/*
 * Turns a parsed markup element into a full screen. It reads page attributes for layout
 * orientation, gravity, scrolling, title, toolbar mode, status bar color, soft-input mode and
 * lifecycle action lists, and applies them to a LinearLayout and to the hosting activity. Children
 * are added into that layout as they arrive; variables go to page and session lists instead.
 * show() places the layout, optionally wrapped in a NestedScrollView, with an optional footer and
 * fab, into a fragment's parent layout. It then applies layout weights, sets the title and runs
 * the onshown actions. Later lifecycle calls and JSON updates re-run actions, re-apply attributes
 * and recompute weights.
 */
package ir.zennovik.appsansdk.elements;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import ir.zennovik.appsansdk.ZennovikConfig;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.fragments.InstantFragment;
import ir.zennovik.appsansdk.models.ZennovikMiniAppFragment;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.SessionLifeCycle;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Page extends VisibleElement implements ParentElement {

    public static final String NAME = "page";
    private static final String ATTR_TAG_TITLE = "title";
    private static final String ATTR_TAG_TOOLBAR = "toolbar";
    private static final String ATTR_TAG_TOOLBAR_COLOR = "toolbarColor";
    private static final String ATTR_TAG_STATUS_BAR_COLOR = "statusbarColor";
    public static final String LAYOUT_LINEAR_HOR = "linear_horizontal";
    public static final String LAYOUT_LINEAR_VER = "linear_vertical";
    public static final String LAYOUT_SCROLLABLE = "scrollable";
    public static final String ATTR_TAG_LAYOUT = "layout";
    public static final String ATTR_WINDOW_SOFT_INPUT_MODE = "windowsoftinputmode";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_RESIZE = "adjustresize";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_NOTHING = "adjustnothing";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_PAN = "adjustpan";
    public static final String WINDOW_SOFT_INPUT_MODE_DEFAULT = "default";
    public static final String WINDOW_SOFT_INPUT_MODE_UNSET = "unset";
    /**
     * A null title means show() leaves the session and app titles as they are.
     */
    private String title = null, layout;
    /**
     * Holds visible children that have a view, plus every non-variable element without one;
     * variables never go here, so findElementById and the weight passes do not see them.
     */
    private ArrayList<Element> children = new ArrayList<>();
    /**
     * Root view that receives every child view; it must exist before add() or remove() runs, and
     * show() places it directly or inside a scroll view.
     */
    private LinearLayout pageLayout;
    /**
     * Defaults to true, so a page scrolls unless its markup says otherwise; only show() reads it.
     */
    private boolean scrollable = true;
    /**
     * Each list stays null when its attribute is absent, which is why every caller checks for null
     * before iterating.
     */
    private List<ExtendedRunnable> onBack = null, onShow = null, onResume = null, onPause = null, onDestroy = null, onNewIntent = null;
    private static final String ATTR_TAG_ON_BACK = "onback", ATTR_TAG_ON_SHOWN = "onshown", ATTR_TAG_ON_RESUME = "onresume", ATTR_TAG_ON_PAUSE = "onpause", ATTR_TAG_ON_NEW_INTENT = "onnewintent";
    private static final String ATTR_TAG_ON_DESTROY = "ondestroy";
    private static final String ATTR_TAG_CLEAR_BACK = "clearBackStack";
    /**
     * Becomes true only when the attribute text equals "true", ignoring case.
     */
    private boolean clearBackStack = false;
    /**
     * Variables added to this page, each also mirrored into the session's local variables;
     * updateVariables pushes new values to them.
     */
    private ArrayList<Variable> localVariables = new ArrayList<>();
    /**
     * Set from outside through setFooter; show() pins it to the bottom, onUpdate forwards updates
     * to it and notifyProgressCanceled walks its children.
     */
    private Footer footer = null;
    /**
     * Set through setFab; show() adds it last so it draws above the page and the footer.
     */
    private Fab fab = null;
    private String id;

    /**
     * Added to the session's lifecycle listeners by the markup init overload.
     */
    private SessionLifeCycle lifeCycleListener = new LifeCycleAdapter(this, 1);
    private ExtendedRunnable startRunnable = null;

    /**
     * The superclass init runs first, then page attributes are applied from the same markup, then
     * the listener is registered with the session.
     */
    public void init(LinearLayout parent, org.jsoup.nodes.Element result) {
        super.init(parent, result);
        init(parent, AttributeSet.fromXML(result));
        // Only this overload registers the listener; onUpdate re-applies attributes through the
        // AttributeSet overload, so updates do not register it again.
        session.addLifeCycleListener(lifeCycleListener);
    }

    /**
     * Recomputes every page setting from the given attributes. onUpdate calls it again with the
     * result of attributeSet.update, and any attribute missing from the set falls back to its
     * parser's default: vertical, scrollable, no actions, no title, no back-stack clearing.
     */
    public void init(LinearLayout parent, AttributeSet data) {
        parent.setOrientation(parseOrientation(data));
        parent.setGravity(parseGravity(data.attr("gravity")));
        // Each list is replaced as a whole on every call, so an attribute missing from an update
        // clears that action list to null.
        onBack = parseOnBack(data);
        onShow = parseOnShow(data);
        onResume = parseOnResume(data);
        onPause = parseOnPause(data);
        onDestroy = parseOnDestroy(data);
        onNewIntent = parseOnNewIntent(data);
        clearBackStack = parseClearBack(data);
        // Only affects the next show(); a view already placed keeps its wrapping.
        setscrollable(parserScrollable(data));
        title = parseTitle(data);
        setToolbarColor(parent, data);
        // Runs after the toolbar color step and before the toolbar mode and soft-input steps.
        setStatusBarColor(parent, data);
        parseToolbar(parent, data);
        parseWindowSoftInputMode(data);
    }

    /**
     * For example "TRUE" gives true, while "yes" or an absent attribute gives false.
     */
    private boolean parseClearBack(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_CLEAR_BACK)) {
            return data.attr(ATTR_TAG_CLEAR_BACK).equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * The attribute text is turned into runnables by ActionHelper with this page's session, so the
     * session must be set before init, as parsePage does.
     */
    private List<ExtendedRunnable> parseOnBack(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_BACK)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_BACK), session);
        }
        return null;
    }

    /**
     * Same pattern as the other action parsers: null when the attribute is absent, otherwise the
     * list ActionHelper builds.
     */
    private List<ExtendedRunnable> parseOnDestroy(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_DESTROY)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_DESTROY), session);
        }
        return null;
    }

    private List<ExtendedRunnable> parseOnNewIntent(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_NEW_INTENT)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_NEW_INTENT), session);
        }
        return null;
    }

    private List<ExtendedRunnable> parseOnPause(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_PAUSE)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_PAUSE), session);
        }
        return null;
    }

    private List<ExtendedRunnable> parseOnResume(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_RESUME)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_RESUME), session);
        }
        return null;
    }

    private List<ExtendedRunnable> parseOnShow(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_ON_SHOWN)) {
            return ActionHelper.getActions(data.attr(ATTR_TAG_ON_SHOWN), session);
        }
        return null;
    }

    /**
     * Only "linear_horizontal" (any case) gives HORIZONTAL; an absent attribute,
     * "linear_vertical", "scrollable" or any other text gives VERTICAL.
     */
    private static int parseOrientation(AttributeSet data) {
        if (!data.hasAttr(ATTR_TAG_LAYOUT)) {
            return LinearLayout.VERTICAL;
        } else if (data.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(Page.LAYOUT_LINEAR_HOR)) {
            return LinearLayout.HORIZONTAL;
        } else if (data.attr(ATTR_TAG_LAYOUT).equalsIgnoreCase(Page.LAYOUT_LINEAR_VER)) {
            return LinearLayout.VERTICAL;
        } else {
            return LinearLayout.VERTICAL;
        }
    }

    /**
     * The session is set first because the attribute parsers read it. The layout is created from
     * the session's context before init, because init writes orientation and gravity into it and
     * add() puts child views there.
     */
    public static Page parsePage(org.jsoup.nodes.Element data, ZennovikSession session) {
        Page page = new Page();
        page.setSession(session);
        page.pageLayout = new LinearLayout(session.getContext());
        // Passing the markup element selects the overload that also runs the superclass init and
        // registers the lifecycle listener.
        page.init(page.pageLayout, data);
        page.afterInit(page.pageLayout, data);
        return page;
    }

    private String parseTitle(AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_TITLE)) {
            return data.attr(ATTR_TAG_TITLE);
        }
        return null;
    }

    /**
     * Toolbar mode changes only when a host is present and the value is "hidden", "visible" or
     * "mini" (any case); any other value leaves the current mode. The host is cast to
     * ZennovikAndroidActivity on this path.
     */
    private void parseToolbar(LinearLayout parent, AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_TOOLBAR)) {
            if (session.getApp().getZennovikActivity() != null) {
                if (data.attr(ATTR_TAG_TOOLBAR).equalsIgnoreCase("hidden")) {
                    ((ZennovikAndroidActivity) session.getApp().getZennovikActivity()).setToolbarMode(ZennovikConfig.ToolbarMode.hidden);
                } else if (data.attr(ATTR_TAG_TOOLBAR).equalsIgnoreCase("visible")) {
                    ((ZennovikAndroidActivity) session.getApp().getZennovikActivity()).setToolbarMode(ZennovikConfig.ToolbarMode.visible);
                } else if (data.attr(ATTR_TAG_TOOLBAR).equalsIgnoreCase("mini")) {
                    ((ZennovikAndroidActivity) session.getApp().getZennovikActivity()).setToolbarMode(ZennovikConfig.ToolbarMode.mini);
                }
            }
        }
    }

    /**
     * The Activity comes from the host itself or from the fragment's getActivity; with no activity
     * nothing changes. An absent attribute, "adjustresize" or "default" gives ADJUST_RESIZE;
     * "unset" and "adjustpan" give ADJUST_PAN; "adjustnothing" gives ADJUST_NOTHING. Any other
     * text leaves the window's mode unchanged.
     */
    private void parseWindowSoftInputMode(AttributeSet data) {
        Activity activity = null;
        if (getSession().getApp().getZennovikActivity() instanceof Activity) {
            activity = (Activity) getSession().getApp().getZennovikActivity();
        } else if (getSession().getApp().getZennovikActivity() instanceof ZennovikMiniAppFragment) {
            // A null result here skips the soft-input change below.
            activity = ((ZennovikMiniAppFragment) getSession().getApp().getZennovikActivity()).getActivity();
        }
        if (activity != null) {
            if (!data.hasAttr(ATTR_WINDOW_SOFT_INPUT_MODE) || data.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_RESIZE) || data.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_DEFAULT)) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else if (data.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase((WINDOW_SOFT_INPUT_MODE_UNSET))) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if (data.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_PAN)) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if (data.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_NOTHING)) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }
    }

    /**
     * The attribute key is "scrollable". Only the text "false" (any case) turns scrolling off, so
     * "no" or "0" keep the page scrollable.
     */
    private static boolean parserScrollable(AttributeSet data) {
        if (!data.hasAttr(LAYOUT_SCROLLABLE)) {
            return true;
        } else {
            return !data.attr(LAYOUT_SCROLLABLE).equalsIgnoreCase("false");
        }
    }

    /**
     * statusbarColor wins when both are present; if neither is present the status bar color is
     * left unchanged.
     */
    private void setStatusBarColor(LinearLayout parent, AttributeSet data) {
        if (data.hasAttr(ATTR_TAG_STATUS_BAR_COLOR)) {
            session.getApp().getZennovikActivity().setStatusbarColor(VisibleElement.parseColorStr(data.attr(ATTR_TAG_STATUS_BAR_COLOR)));
        } else if (data.hasAttr(ATTR_TAG_TOOLBAR_COLOR)) {
            session.getApp().getZennovikActivity().setStatusbarColor(VisibleElement.parseColorStr(data.attr(ATTR_TAG_TOOLBAR_COLOR)));
        }
    }

    private void setToolbarColor(LinearLayout parent, AttributeSet data) {

    }

    /**
     * Every page reports the element name "page".
     */
    public Page() {
        setName(NAME);
    }

    @Override
    public void add(Element child) {
        if (child instanceof VisibleElement && ((VisibleElement) child).getView() != null) {
            children.add(child);
            if (child instanceof VisibleElement) {
                pageLayout.addView(((VisibleElement) child).getView());
            }
        } else if (child instanceof Variable) {
            localVariables.add((Variable) child);
            session.getLocalVariables().add((Variable) child);
        } else {
            children.add(child);
        }
    }

    @Override
    public Element findElementById(String id) {
        for (Element element : children) {
            if (element.getId().equals(id)) {
                return element;
            }
            if (element instanceof ElementGroup) {
                Element founded = ((ElementGroup) element).findElementById(id);
                if (founded != null) {
                    return founded;
                }
            }
        }
        return null;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public ArrayList<Element> getChildren() {
        return children;
    }

    @Override
    public int getDefaultMargin() {
        return 0;
    }

    @Override
    public List<ExtendedRunnable> getOnBack() {
        return onBack;
    }

    @Override
    public View getUpdatableView() {
        return pageLayout;
    }

    @Override
    public ViewGroup getViewGroup() {
        return pageLayout;
    }

    public boolean isClearBackStack() {
        return clearBackStack;
    }

    /**
     * For each onnewintent runnable a fresh JSON payload is built from the intent and set as the
     * runnable's data before it runs. The payload holds the URI parts under "data", then action,
     * type, identifier on API 29 and above, package, scheme and extras. Nothing happens when the
     * attribute was absent.
     */
    public void onNewIntent(Intent intent) {
        if (onNewIntent != null) {
            for (ExtendedRunnable extendedRunnable : onNewIntent) {
                JSONObject dataAction = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    // An intent with no data URI leaves the data object empty.
                    if (intent.getData() != null) {
                        data.put("host", intent.getData().getHost());
                        data.put("schema", intent.getData().getScheme());
                        data.put("value", intent.getData().toString());
                        data.put("path", intent.getData().getEncodedPath());
                        // Android's Uri gives -1 here when the URI names no port.
                        data.put("port", intent.getData().getPort());
                        data.put("query", intent.getData().getQuery());
                        data.put("lastPathSegment", intent.getData().getLastPathSegment());
                    }
                    dataAction.put("data", data);
                    dataAction.put("action", intent.getAction());
                    dataAction.put("type", intent.getType());
                    // Intent.getIdentifier exists only from API 29, so older devices get no
                    // "identifier" key.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        dataAction.put("identifier", intent.getIdentifier());
                    }

                    dataAction.put("package", intent.getPackage());
                    dataAction.put("schema", intent.getScheme());
                    JSONObject extras = new JSONObject();
                    if (intent.getExtras() != null) {
                        for (String key : intent.getExtras().keySet()) {
                            // Each extra is copied under its own key; if a put throws, the
                            // remaining fields are not added, but the runnable still runs.
                            extras.put(key, intent.getExtras().get(key));
                        }
                    }

                    dataAction.put("extras", extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extendedRunnable.setData(VariableValue.fromJSONObject(dataAction));
                extendedRunnable.run();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (onPause != null) {
            for (ExtendedRunnable instantAction : onPause) {
                if (instantAction != null) {
                    instantAction.run();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onResume != null) {
            for (ExtendedRunnable instantAction : onResume) {
                if (instantAction != null) {
                    instantAction.run();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onDestroy != null) {
            for (ExtendedRunnable instantAction : onDestroy) {
                if (instantAction != null) {
                    instantAction.run();
                }
            }
        }
    }

    @Override
    public void onUpdate(JSONObject newValue) {
        super.onUpdate(newValue);
        if (footer != null) {
            footer.onUpdate(newValue);
        }
        if (matchesId(newValue)) {
            JSONObject diff = null;
            try {
                diff = getElementUpdateJson(newValue);
                if (!diff.has("innerElements")) {
                    // Re-runs the AttributeSet init on the page view, so orientation, gravity,
                    // action lists, title field, toolbar, status bar and soft-input mode are all
                    // recomputed.
                    init((LinearLayout) getView(), attributeSet.update(AttributeSet.fromJSON(diff)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        reCalculateSize();
    }

    @Override
    public void remove(Element target) {
        super.remove(target);
        if (target instanceof VisibleElement && ((VisibleElement) target).getView() != null) {
            children.remove(target);
            if (target instanceof VisibleElement) {
                pageLayout.removeView(((VisibleElement) target).getView());
            }
        } else if (target instanceof Variable) {
            localVariables.remove(target);
            session.getLocalVariables().remove(target);
        } else {
            children.remove(target);
        }
    }

    /**
     * Returns the raw list, which is null when the page has no onresume attribute.
     */
    public static List getOnResume(Page page) {
        return page.onResume;
    }

    public void setFab(Fab fab) {
        this.fab = fab;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setPageLayout(LinearLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    public void setscrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Weights are set first, then the page layout, footer and fab are added in that order, so
     * later views draw on top. The title is set next, and the onshown actions run last. pageLayout
     * must not already have a parent, since Android rejects adding a view that has one.
     */
    public void show(InstantFragment fragment) {
        reCalculateSize();
        if (scrollable) {
            NestedScrollView scrollView = new NestedScrollView(pageLayout.getContext(), null);
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.addView(pageLayout);
            fragment.getParentLayout().addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            fragment.getParentLayout().addView(pageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (footer != null) {
            View view = footer.getView();
            // The footer is full width, wraps its height and is aligned to the bottom with its
            // existing margins kept. These rules take effect only when the fragment's parent
            // layout is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (footer.getView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) footer.getView().getLayoutParams();
                if (marginLayoutParams != null) {
                    params.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
            }
            view.setLayoutParams(params);
            // Index 0 makes the footer draw beneath the page content; otherwise it is appended and
            // draws above it.
            if (footer.toBack) {
                fragment.getParentLayout().addView(footer.getView(), 0);
            } else {
                fragment.getParentLayout().addView(footer.getView());
            }
            // The footer's weights are set after it is placed, through the single-element
            // overload.
            reCalculateSize(footer);
        }

        if (fab != null) {
            VisibleElement elm = fab;
            View view = elm.getView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The fab's own gravity rules are set on fresh params, and its existing margins are
            // copied onto them afterwards.
            fab.setRelativeGravity(params);

            if (fab.getView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fab.getView().getLayoutParams();
                if (marginLayoutParams != null) {
                    params.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
            }
            view.setLayoutParams(params);

            fragment.getParentLayout().addView(fab.getView());
        }

        if (title != null) {
            // The title goes to both the session and the app.
            session.setTitle(title);
            session.getApp().setTitle(title);
        }

        if (onShow != null) {
            // onshown actions run in list order once the views are in place.
            for (Runnable instantAction : onShow) {
                instantAction.run();
            }
        }
    }

    /**
     * Walks the top-level children only; each Frame gets one of two rules and then its descendants
     * are handled by the list overload. With a weight sum, each weighted visible child gets its
     * own weight and the layout takes the frame's sum. With even weight and no scrolling, each
     * child view gets weight 1 and the sum is the child count: 3 children become 1 each out of 3,
     * a third apiece.
     */
    private void reCalculateSize() {
        for (Element element : children) {
            if (element instanceof Frame) {
                if (((Frame) element).hasWeightSum()) {
                    // At this level the frame's view is cast directly to LinearLayout, unlike the
                    // nested overload, which checks first.
                    LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                    for (int i = 0; i < ((Frame) element).getChildCount(); i++) {
                        Element objj = (Element) ((Frame) element).getChildren().get(i);
                        if (objj instanceof VisibleElement && ((VisibleElement) objj).hasWeight()) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((VisibleElement) objj).getView().getLayoutParams();
                            params.weight = ((VisibleElement) objj).getWeight();
                            ((VisibleElement) objj).getView().setLayoutParams(params);
                        }
                    }
                    layout.setWeightSum(((Frame) element).getWeightSum());
                } else if (((Frame) element).isEvenWeight() && !((Frame) element).isScrollable()) {
                    LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
                        params.weight = 1;
                        layout.getChildAt(i).setLayoutParams(params);
                    }
                    layout.setWeightSum(((Frame) element).getChildCount());
                }
                reCalculateSize(((Frame) element).getChildren());
            }
        }
    }

    /**
     * Applies the same two rules to nested frames, but a frame whose view is not a LinearLayout is
     * skipped along with all its descendants.
     */
    private void reCalculateSize(ArrayList<Element> children) {
        for (Element element : children) {
            if (element instanceof Frame) {
                if (!(((Frame) element).getView() instanceof LinearLayout)) {
                    // The continue also skips the recursive call below, so nothing under such a
                    // frame is visited.
                    continue;
                }
                if (((Frame) element).hasWeightSum()) {
                    LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                    for (int i = 0; i < ((Frame) element).getChildCount(); i++) {
                        if (((Frame) element).getChildren().get(i) instanceof VisibleElement) {
                            VisibleElement objj = (VisibleElement) ((Frame) element).getChildren().get(i);
                            if (objj instanceof VisibleElement && ((VisibleElement) objj).hasWeight()) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((VisibleElement) objj).getView().getLayoutParams();
                                params.weight = ((VisibleElement) objj).getWeight();
                                ((VisibleElement) objj).getView().setLayoutParams(params);
                            }
                        }
                    }
                    layout.setWeightSum(((Frame) element).getWeightSum());
                } else if (((Frame) element).isEvenWeight() && !((Frame) element).isScrollable()) {
                    LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
                        params.weight = 1;
                        layout.getChildAt(i).setLayoutParams(params);
                    }
                    layout.setWeightSum(((Frame) element).getChildCount());
                }
                reCalculateSize(((Frame) element).getChildren());
            }
        }
    }

    /**
     * Used for the footer. A Frame with a weight sum gets the usual per-child weights. A
     * horizontal, non-scrollable Frame only has its weight sum set to its child count. A Footer
     * with a weight sum gets per-child weights and its sum. Both types then recurse into their
     * children; any other type is left alone.
     */
    private void reCalculateSize(VisibleElement element) {
        if (element instanceof Frame) {
            if (((Frame) element).hasWeightSum()) {
                LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                for (int i = 0; i < ((Frame) element).getChildCount(); i++) {
                    if (((Frame) element).getChildren().get(i) instanceof VisibleElement) {
                        VisibleElement objj = (VisibleElement) ((Frame) element).getChildren().get(i);
                        if (objj.hasWeight()) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) objj.getView().getLayoutParams();
                            params.weight = objj.getWeight();
                            objj.getView().setLayoutParams(params);
                        }
                    }
                }
                layout.setWeightSum(((Frame) element).getWeightSum());
            } else if (((Frame) element).getLayout() == LinearLayout.HORIZONTAL && !((Frame) element).isScrollable()) {
                LinearLayout layout = (LinearLayout) ((Frame) element).getView();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
                    // Reassigns each child's existing params unchanged, so child weights stay as
                    // they were.
                    layout.getChildAt(i).setLayoutParams(params);
                }
                layout.setWeightSum(((Frame) element).getChildCount());
            }
            reCalculateSize(((Frame) element).getChildren());
        } else if (element instanceof Footer) {
            if (((Footer) element).hasWeightSum()) {
                LinearLayout layout = (LinearLayout) ((Footer) element).getView();
                for (int i = 0; i < ((Footer) element).getChildCount(); i++) {
                    if (((Footer) element).getChildren().get(i) instanceof VisibleElement) {
                        VisibleElement objj = (VisibleElement) ((Footer) element).getChildren().get(i);
                        if (objj.hasWeight()) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) objj.getView().getLayoutParams();
                            params.weight = objj.getWeight();
                            objj.getView().setLayoutParams(params);
                        }
                    }
                }
                layout.setWeightSum(((Footer) element).getWeightSum());
            }
            reCalculateSize(((Footer) element).getChildren());
        }
    }

    /**
     * Cancels progress on every Button among the page's children and the footer's children,
     * reaching nested groups at any depth; the fab is not visited.
     */
    public void notifyProgressCanceled() {
        for (Element child : children) {
            if (child instanceof Button) {
                ((Button) child).cancelProgress();
            }
            if (child instanceof ElementGroup) {
                notifyProgressCanceled((ElementGroup) child);
            }
        }
        if (footer != null) {
            for (Element child : footer.getChildren()) {
                if (child instanceof Button) {
                    ((Button) child).cancelProgress();
                }
                if (child instanceof ElementGroup) {
                    notifyProgressCanceled((ElementGroup) child);
                }

            }
        }
    }

    /**
     * Depth-first walk; a child that is both a Button and an ElementGroup is cancelled and then
     * searched.
     */
    private void notifyProgressCanceled(ElementGroup element) {
        for (Element child : element.getChildren()) {
            if (child instanceof Button) {
                ((Button) child).cancelProgress();
            }
            if (child instanceof ElementGroup) {
                notifyProgressCanceled((ElementGroup) child);
            }
        }
    }

    @Override
    public void updateVariables(JSONObject newValue) {
        for (Variable variable : localVariables) {
            variable.update(newValue);
        }
    }
}
