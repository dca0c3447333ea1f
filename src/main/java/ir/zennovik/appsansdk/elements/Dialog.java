/*
 * Wraps an Android AlertDialog built from a jsoup element. The content is a Frame rendered from
 * the element's children, and the title, layout orientation, background and the onshown and
 * ondismiss action lists come from attributes. show() displays the dialog, registers dismiss
 * handling, adds the dialog to the session's parent element, then calls resume and runs the
 * on-show actions. On dismissal the ondismiss actions run, then the element is destroyed, and the
 * whole session is destroyed when this dialog is the session's parent. Child queries and most
 * lifecycle calls are passed to the base frame. Updates addressed to this element's id can set a
 * string value.
 */
package ir.zennovik.appsansdk.elements;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.dialogs.ZennovikBaseAlertDialogWrapper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;
import ir.zennovik.appsansdk.models.structure.SessionLifeCycle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class Dialog extends Element implements ParentElement, ZennovikSessionInterface {
    private static final String ATTR_JSON_VALUE = "value";
    private static final String ATTR_TAG_BACKGROUND = "background";
    private static final String ATTR_TAG_ON_DISMISS = "ondismiss";
    private static final String ATTR_TAG_ON_SHOWN = "onshown";
    private static final String ATTR_TAG_TEXT_COLOR = "textcolor";

    public static final String ATTR_TEXT = "text";
    public static final String ATTR_TITLE = "title";
    public static final String NAME = "dialog";
    /**
     * Holds the rendered child elements. It is assigned only in init's branch that builds the
     * dialog, and the child queries below return empty results while it is null.
     */
    Frame baseFrame;
    private ZennovikBaseAlertDialogWrapper dialogWrapper;

    private LinearLayout layout;

    /**
     * Null when the element has no ondismiss attribute. The same holds for onShow and the onshown
     * attribute.
     */
    private List<ExtendedRunnable> onDismiss;

    protected List<ExtendedRunnable> onShow;

    private ExtendedRunnable startRunnable;
    /**
     * Used for the window background unless a background attribute overrides it in init.
     */
    private int backgroundColor = Color.WHITE;
    private String dialogValue = null;
    /**
     * Registered with the session at the end of init.
     */
    private SessionLifeCycle lifeCycleListener = new LifeCycleAdapter(this, 0);

    /**
     * Called in order of registration when the dialog is dismissed. Null entries are skipped.
     */
    private List<OnDismissListener> onDismissListeners = new ArrayList<>();


    /**
     * Expands a short #rgb value to #rrggbb, so "#f0a" becomes "#ff00aa". A missing attribute
     * gives black. If an exception occurs, the result is white when the attribute reads as absent
     * and black otherwise.
     */
    public int parseColor(XmlPullParser xmlPullParser) {
        try {
            String textColor = xmlPullParser.getAttributeValue(null, ATTR_TAG_TEXT_COLOR);
            if (textColor == null) {
                return Color.BLACK;
            }
            if (textColor.length() == 4 && textColor.startsWith("#")) {
                textColor = "#" + textColor.charAt(1) + textColor.charAt(1)
                        + textColor.charAt(2) + textColor.charAt(2)
                        + textColor.charAt(3) + textColor.charAt(3);
            }
            return Color.parseColor(textColor);
        } catch (Exception e) {
            if (xmlPullParser.getAttributeValue(null, ATTR_TAG_TEXT_COLOR) == null) {
                return Color.WHITE;
            }
            return Color.BLACK;
        }
    }

    /**
     * Uses the same #rgb expansion as the parser overload. Any value that Color.parseColor rejects
     * falls back to black.
     */
    private static int parseColor(org.jsoup.nodes.Element element) {
        try {
            String textColor = element.attr(ATTR_TAG_TEXT_COLOR);
            if (textColor == null) {
                return Color.BLACK;
            }
            if (textColor.length() == 4 && textColor.startsWith("#")) {
                textColor = "#" + textColor.charAt(1) + textColor.charAt(1)
                        + textColor.charAt(2) + textColor.charAt(2)
                        + textColor.charAt(3) + textColor.charAt(3);
            }
            return Color.parseColor(textColor);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public Dialog() {
        setName(NAME);
    }


    /**
     * Static entry point that lets other classes reach the private dismiss handling.
     * notifyDismissListeners below does the same for the listener callbacks.
     */
    public static void handleDismiss(Dialog dialog, DialogInterface dialogInterface) {
        dialog.runOnDismissActions(dialogInterface);
    }


    public static void notifyDismissListeners(
            Dialog dialog, DialogInterface dialogInterface) {
        dialog.notifyDismissListenerCallbacks(dialogInterface);
    }

    /**
     * Order matters here. The actions run while the element and session are still live, then the
     * element is destroyed. The session is destroyed only if this dialog is its parent element.
     */
    private void runOnDismissActions(DialogInterface dialogInterface) {
        if (onDismiss != null) {
            for (Runnable runnable : onDismiss) {
                runnable.run();
            }
        }
        this.onDestroy();
        if (session.getParentElement() == this) {
            session.destroy();
        }
    }

    private void notifyDismissListenerCallbacks(DialogInterface dialogInterface) {
        for (OnDismissListener onDismissListener: onDismissListeners) {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialogInterface);
            }
        }
    }

    /**
     * Expands #rgb in the same way, so "#000" becomes "#000000". Any value that cannot be parsed
     * gives a transparent background.
     */
    public static int parseBackground(org.jsoup.nodes.Element element) {
        try {
            String backgroundColor = element.attr(ATTR_TAG_BACKGROUND);
            if (backgroundColor == null) {
                return Color.WHITE;
            }
            if (backgroundColor.length() == 4 && backgroundColor.startsWith("#")) {
                backgroundColor = "#" + backgroundColor.charAt(1) + backgroundColor.charAt(1)
                        + backgroundColor.charAt(2) + backgroundColor.charAt(2)
                        + backgroundColor.charAt(3) + backgroundColor.charAt(3);
            }
            return Color.parseColor(backgroundColor);
        } catch (Exception e) {
            element.hasAttr(ATTR_TAG_BACKGROUND);
            return Color.TRANSPARENT;
        }
    }

    /**
     * Context and session are set first because init reads both. Passing null to init makes it
     * build an AlertDialog and replace the wrapper created here, so afterInit receives that built
     * dialog.
     */
    public static Dialog parseDialog(org.jsoup.nodes.Element element,
            ZennovikSession session) {
        Dialog dialog = new Dialog();
        dialog.setContext(session.getContext());
        dialog.setSession(session);
        dialog.dialogWrapper = new ZennovikBaseAlertDialogWrapper(new android.app.Dialog(session.getContext()),
                dialog);
        dialog.init(null, element);
        dialog.afterInit(dialog.dialogWrapper.dialog, element);
        return dialog;
    }

    private List<ExtendedRunnable> parseOnDismiss(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_TAG_ON_DISMISS)) {
            return ActionHelper.getActions(element.attr(ATTR_TAG_ON_DISMISS), session,
                    this);
        }
        return null;
    }

    private List<ExtendedRunnable> parseOnShow(org.jsoup.nodes.Element element) {
        if (element.hasAttr(ATTR_TAG_ON_SHOWN)) {
            return ActionHelper.getActions(element.attr(ATTR_TAG_ON_SHOWN), session,
                    this);
        }
        return null;
    }

    /**
     * "linear_horizontal", in any case, returns 0 and anything else returns 1. These match
     * LinearLayout.HORIZONTAL and LinearLayout.VERTICAL, which init passes to setOrientation.
     */
    private static int parseOrientation(org.jsoup.nodes.Element element) {
        if (element.attr("layout").equalsIgnoreCase("linear_horizontal")) {
            return 0;
        }
        element.attr("layout");
        return 1;
    }

    public static String parseText(org.jsoup.nodes.Element element) {
        return element.attr(ATTR_TEXT);
    }

    public static String parseTitle(org.jsoup.nodes.Element element) {
        return element.attr(ATTR_TITLE);
    }

    public void addOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListeners.add(onDismissListener);
    }

    /**
     * Runs each registered ElementProperty whose element name equals this dialog's name and whose
     * property attribute is present on the element, passing it the Android dialog.
     */
    public void afterInit(android.app.Dialog alertDialog,
            org.jsoup.nodes.Element element) {
        for (ElementProperty elementProperty : Zennovik.getInstance().getElementProperties()) {
            if (elementProperty.getName().equals(getName())) {
                if (element.hasAttr(elementProperty.getPropertyName())) {
                    elementProperty.onElementCreated(this, element, alertDialog);
                }
            }
        }
    }

    /**
     * Does nothing when no wrapper has been set.
     */
    public void closeDialog() {
        ZennovikBaseAlertDialogWrapper zennovikBaseAlertDialogWrapper = this.dialogWrapper;
        if (zennovikBaseAlertDialogWrapper != null) {
            zennovikBaseAlertDialogWrapper.closeDialog();
        }
    }

    @Override
    public Element findElementById(java.lang.String id) {
        if (baseFrame != null) {
            return baseFrame.findElementById(id);
        }
        return null;
    }

    @Override
    public int getChildCount() {
        if (baseFrame != null) {
            return baseFrame.getChildCount();
        }
        return 0;
    }

    @Override
    public ArrayList<Element> getChildren() {
        if (baseFrame != null) {
            return baseFrame.getChildren();
        }
        return new ArrayList<>();
    }

    @Override
    public ParentElement getCurrentParentElement() {
        return this;
    }

    public android.app.Dialog getDialogWrapper() {
        return dialogWrapper.dialog;
    }

    /**
     * A dialog supplies no back actions.
     */
    @Override
    public List<ExtendedRunnable> getOnBack() {
        return null;
    }

    public List<ExtendedRunnable> getOnDismiss() {
        return onDismiss;
    }

    public List<OnDismissListener> getOnDismissListeners() {
        return onDismissListeners;
    }

    /**
     * The value stays null until an update containing a value key addressed to this element
     * arrives.
     */
    @Override
    public VariableValue<java.lang.String> getValue() {
        return VariableValue.fromString(dialogValue);
    }

    @Override
    public ViewGroup getViewGroup() {
        return baseFrame.getViewGroup();
    }

    /**
     * Only a null alertDialog triggers the build. In that case the title, a FrameLayout holder, a
     * new wrapper, the base frame with its orientation, the rendered children and the window
     * background are all set up. Either way, the action lists are parsed and the lifecycle
     * listener is registered.
     */
    public void init(android.app.Dialog alertDialog,
            org.jsoup.nodes.Element element) {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(parseTitle(element));
            FrameLayout frameLayout = new FrameLayout(getContext());
            builder.setView(frameLayout);
            this.dialogWrapper = new ZennovikBaseAlertDialogWrapper(builder.create(), this);
            this.baseFrame = Frame.parseFrame(element, getContext(), 1);
            android.view.ViewGroup viewGroup = this.baseFrame.viewGroup;
            if (viewGroup instanceof LinearLayout) {
                ((LinearLayout) viewGroup).setOrientation(parseOrientation(element));
            }
            java.lang.String html = element.html();
            org.jsoup.parser.Parser.xmlParser().parseInput(html, "").outputSettings().prettyPrint(false);
            View view = this.baseFrame.getView();
            // Rendering fills baseFrame's children. This has to happen before the frame's view is
            // added to the holder so the dialog shows its content.
            ZennovikRenderer.renderChildren(element.children(),
                    this.baseFrame, session);
            if (element.hasAttr(ATTR_TAG_BACKGROUND)) {
                this.backgroundColor = parseBackground(element);
            }

            // Uses white unless a background attribute was parsed above. An invalid background
            // value gives transparent.
            dialogWrapper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.backgroundColor));
            frameLayout.addView(view);
        }
        this.onShow = parseOnShow(element);
        this.onDismiss = parseOnDismiss(element);
        this.session.addLifeCycleListener(this.lifeCycleListener);
    }

    /**
     * Like onPause, onResume and onStop below, runs the superclass first and then each child of
     * the base frame. With no frame there are no children to visit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Element element : getChildren()) {
            element.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Element element : getChildren()) {
            element.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Element element : getChildren()) {
            element.onResume();
        }
    }

    /**
     * The session is told the dialog is shown before any onshown actions run.
     */
    public void onShown() {
        this.session.onShown();
        List<ExtendedRunnable> list = this.onShow;
        if (list != null) {
            for (ExtendedRunnable runnable : list) {
                runnable.run();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (Element element : getChildren()) {
            element.onStop();
        }
    }

    /**
     * The base frame gets every update, whatever its id. Only JSON that matches this element's id
     * and has a value key changes dialogValue. JSON errors are printed and otherwise ignored.
     */
    @Override
    public void onUpdate(org.json.JSONObject jsonObject) {
        super.onUpdate(jsonObject);
        if (this.baseFrame != null) {
            this.baseFrame.onUpdate(jsonObject);
        }
        try {
            if (!matchesId(jsonObject)) {
                return;
            }
            JSONObject elementUpdateJson = getElementUpdateJson(jsonObject);
            if (elementUpdateJson == null) {
                return;
            }
            if (elementUpdateJson.has(ATTR_JSON_VALUE)) {
                this.dialogValue = elementUpdateJson.getString(ATTR_JSON_VALUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListeners.remove(onDismissListener);
    }

    public void setDialogWrapper(ZennovikBaseAlertDialogWrapper zennovikBaseAlertDialogWrapper) {
        this.dialogWrapper = zennovikBaseAlertDialogWrapper;
    }

    /**
     * The window is shown first. Then one dismiss listener is added to this element's list and
     * another is set as the Android dismiss listener. Next the dialog is added to the session's
     * parent element when that parent is an Element. Resume and the on-show actions run last,
     * after the dialog is visible.
     */
    public void show() {
        this.dialogWrapper.dialog.show();
        addOnDismissListener(new DialogDismissListener(this, 0));
        this.dialogWrapper.dialog.setOnDismissListener(new DialogDismissListener(
                this, 1));
        if (session.getParentElement() instanceof Element) {
            ((Element) session.getParentElement()).add(this);
        }
        onResume();
        onShown();
    }

    /**
     * Runs only the superclass update, so neither the base frame nor dialogValue is changed here.
     */
    @Override
    public void updateVariables(JSONObject jsonObject) {
        super.onUpdate(jsonObject);


    }
}
