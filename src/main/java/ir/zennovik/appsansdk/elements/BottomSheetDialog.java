/*
 * Builds a Material bottom sheet dialog from a markup element, rendering the element's children
 * into a base frame used as the dialog content. parseBottomSheet picks a window style from the
 * soft-input-mode attribute, wraps the dialog, sets the context and then calls init and afterInit,
 * in that order, because init needs the context and the dialog field. init applies the title,
 * touch-outside cancelling and an optional background colour and corner radius, which are painted
 * onto the sheet view when the dialog is shown. show registers the dismiss handling that runs
 * dismiss callbacks, destroys this element and, if the dialog is the session's parent element, the
 * session.
 */
package ir.zennovik.appsansdk.elements;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.R;
import ir.zennovik.appsansdk.dialogs.ZennovikBaseAlertDialogWrapper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeValueParserUtil;


public class BottomSheetDialog extends Dialog {

    public static final String NAME = "bottomsheetdialog";

    @Override
    public com.google.android.material.bottomsheet.BottomSheetDialog getDialogWrapper() {
        return dialog;
    }

    com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public static final String ATTR_TITLE = "title";
    public static final String ATTR_WINDOW_SOFT_INPUT_MODE = "windowsoftinputmode";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_RESIZE = "adjustresize";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_PAN = "adjustpan";
    public static final String WINDOW_SOFT_INPUT_MODE_ADJUST_NOTHING = "adjustnothing";
    public static final String WINDOW_SOFT_INPUT_MODE_DEFAULT = "default";
    public static final String WINDOW_SOFT_INPUT_MODE_UNSET = "unset";
    public static final String ATTR_CANCELABLE = "cancelable";
    public static final String ATTR_TAG_DIALOG_BACKGROUND = "dialogbackground";
    public static final String ATTR_TAG_DIALOG_BORDER_RADIUS = "dialogborderradius";

    /**
     * Runs from the show listener, once the sheet view exists, and replaces its background with
     * the shared drawable.
     */
    void setDialogBackground(DialogInterface dialog) {
        this.dialog.findViewById(R.id.design_bottom_sheet).setBackground(backgroundDrawable);
    }

    void setCornerRadiusBackground(DialogInterface dialog) {
        this.dialog.findViewById(R.id.design_bottom_sheet).setBackground(backgroundDrawable);
    }

    /**
     * Runs the registered dismiss callbacks before onDestroy, then ends the whole session only if
     * this dialog is its parent element.
     */
    void showDismiss(DialogInterface dialog) {
        if (getOnDismiss() != null)
            for (Runnable runnable : getOnDismiss()) {
                runnable.run();
            }

        onDestroy();

        if (session.getParentElement() == this){
            session.destroy();
        }
    }

    /**
     * Shared by the colour and radius parsers, so a colour and a radius given together end up in
     * one drawable.
     */
    private ShapeDrawable backgroundDrawable;

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it does not recognise,
     * which leaves the dialog without a background.
     */
    private void parseDialogBackground(org.jsoup.nodes.Element locale) {
        if (locale.hasAttr(ATTR_TAG_DIALOG_BACKGROUND)) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ShapeDrawable();
                backgroundDrawable.setShape(new RectShape());
            }
            backgroundDrawable.getPaint().setColor(Color.parseColor(locale.attr(ATTR_TAG_DIALOG_BACKGROUND)));

            dialog.setOnShowListener(this::setDialogBackground);
        }
    }

    /**
     * Runs after parseDialogBackground, so with both attributes the rounded shape replaces the
     * plain rectangle and keeps the parsed colour; with only a radius the fill defaults to white.
     */
    private void parseDialogCornerRadius(org.jsoup.nodes.Element locale) {
        if (locale.hasAttr(ATTR_TAG_DIALOG_BORDER_RADIUS)) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ShapeDrawable();
                backgroundDrawable.getPaint().setColor(Color.WHITE);
            }

            float[] radius = AttributeValueParserUtil.parseBorderRadius(locale.attr(ATTR_TAG_DIALOG_BORDER_RADIUS), getContext());


            backgroundDrawable.setShape(new RoundRectShape(radius, null, null));
            // The dialog keeps one show listener, so this replaces the one set for the colour;
            // both apply the same drawable.
            dialog.setOnShowListener(this::setCornerRadiusBackground);
        }
    }

    /**
     * Any value other than "linear_horizontal", including a missing attribute, gives vertical.
     */
    private static int parseOrientation(org.jsoup.nodes.Element locale) {
        int orientation = LinearLayout.VERTICAL;
        if (locale.attr("layout").equalsIgnoreCase("linear_horizontal")) {
            orientation = LinearLayout.HORIZONTAL;
        } else if (locale.attr("layout").equalsIgnoreCase("linear_vertical")) {
            orientation = LinearLayout.VERTICAL;
        }

        return orientation;
    }

    public void init(com.google.android.material.bottomsheet.BottomSheetDialog dialog, org.jsoup.nodes.Element locale) {
        super.init(dialog, locale);

        // The frame is built from the same element whose children are rendered into it below, so
        // the orientation must be set before rendering.
        this.baseFrame = Frame.parseFrame(locale, getContext(), 1);
        ViewGroup viewGroup = this.baseFrame.viewGroup;
        if (viewGroup instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) viewGroup;
            linearLayout.setOrientation(parseOrientation(locale));
        }

        String viewLocale = locale.html();

        org.jsoup.parser.Parser.xmlParser().parseInput(viewLocale, "").outputSettings().prettyPrint(false);

        // Children render into the base frame before its view becomes the dialog content.
        ZennovikRenderer.renderChildren(locale.children(), this.baseFrame, session);

        View view = this.baseFrame.getView();

        dialog.setTitle(parseTitle(locale));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(parseCancelable(locale));
        // Set before the background parsers, which register listeners on this field.
        this.dialog = dialog;

        parseDialogBackground(locale);
        parseDialogCornerRadius(locale);
    }

    public static BottomSheetDialog parseBottomSheet(org.jsoup.nodes.Element locale, ZennovikSession session) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog();
        bottomSheetDialog.setSession(session);

        // A missing attribute, "adjustresize" or "default" selects the adjust-resize style. An
        // unrecognised value also falls back to the adjust-resize style.
        if (locale.hasAttr(ATTR_WINDOW_SOFT_INPUT_MODE) && !locale.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_RESIZE) && !locale.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_DEFAULT)) {
            // "unset" uses the dialog's default theme, with no explicit soft-input style.
            if (locale.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_UNSET)) {
                bottomSheetDialog.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(session.getContext());
            } else if (locale.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_PAN)) {
                bottomSheetDialog.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(session.getContext(), R.style.BottomSheetDialogAdjustPanStyle);
            } else if (locale.attr(ATTR_WINDOW_SOFT_INPUT_MODE).equalsIgnoreCase(WINDOW_SOFT_INPUT_MODE_ADJUST_NOTHING)) {
                bottomSheetDialog.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(session.getContext(), R.style.BottomSheetDialogAdjustNothingStyle);
            } else {
                bottomSheetDialog.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(session.getContext(), R.style.BottomSheetDialogAdjustResizeStyle);
            }
        } else {
            bottomSheetDialog.dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(session.getContext(), R.style.BottomSheetDialogAdjustResizeStyle);
        }

        bottomSheetDialog.setDialogWrapper(
                new ZennovikBaseAlertDialogWrapper(
                        bottomSheetDialog.dialog , bottomSheetDialog
                )
        );
        // setContext must come before init, because init uses getContext for the frame and the
        // radius parsing.
        bottomSheetDialog.setContext(session.getContext());
        bottomSheetDialog.init(bottomSheetDialog.dialog, locale);
        bottomSheetDialog.afterInit(bottomSheetDialog.dialog, locale);

        return bottomSheetDialog;
    }

    /**
     * Only "true" (any case) keeps touch-outside cancelling; "false", "yes" or any other present
     * value disables it, and a missing attribute keeps it on.
     */
    private boolean parseCancelable(org.jsoup.nodes.Element locale) {
        boolean cancelable = true;
        if (locale.hasAttr(ATTR_CANCELABLE)) {
            cancelable = locale.attr(ATTR_CANCELABLE).equalsIgnoreCase("true");
        }

        return cancelable;
    }

    @Override
    public void show() {
        dialog.show();
        this.addOnDismissListener(this::showDismiss);

        // The dialog holds a single dismiss listener, so this one fans out to every listener added
        // through addOnDismissListener, including showDismiss registered above.
        dialog.setOnDismissListener(this::dispatchDismissListeners);

        // Registers the dialog as a child of the session's parent element when that parent is an
        // Element.
        if (session.getParentElement() instanceof Element){
            ((Element)session.getParentElement()).add(this);
        }

        this.onResume();
        this.onShown();

    }

    void dispatchDismissListeners(DialogInterface dialog) {
        for (DialogInterface.OnDismissListener listener : getOnDismissListeners()) {
            // Null entries in the listener list are skipped rather than invoked.
            if (listener != null)
                listener.onDismiss(dialog);
        }
    }
}
