package ir.zennovik.appsansdk.elements;

import android.app.AlertDialog;
import android.graphics.Color;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.dialogs.ZennovikBaseAlertDialogWrapper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.jsoup.select.Elements;

/**
 * AlertDialog built from text and title attributes, with button children wired to onclick actions.
 */
public class SimpleDialog extends Dialog {
	//Attributes
	private Button bt_no;
	private ZennovikBaseAlertDialogWrapper dialogWrapper;
	private Button bt_yes;
	private String text;

	//Attribute Tags
	public static final String ATTR_TEXT = "text";
	public static final String ATTR_TITLE = "title";
	private static final String ATTR_TAG_TEXT_COLOR = "textcolor";
	private static final String ATTR_ON_CLICK = "onclick";


	//Attribute Type
	private static final String ELEMENT_BUTTON = "button";
	//Static Methods
	public static void parseButton(AlertDialog.Builder builder, org.jsoup.nodes.Element element, ZennovikSession session) {
		Elements btnlist = element.select(ELEMENT_BUTTON);
		if(btnlist.size() > 0){
			// The first button goes to the positive slot, the second to the negative slot and
			// the third to the neutral slot.
			builder.setPositiveButton(btnlist.get(0).attr(ATTR_TEXT), ActionHelper.parseActionForDialog(btnlist.get(0).attr(ATTR_ON_CLICK), session));
		}
		if(btnlist.size() > 1){
			builder.setNegativeButton(btnlist.get(1).attr(ATTR_TEXT), ActionHelper.parseActionForDialog(btnlist.get(1).attr(ATTR_ON_CLICK), session));
		}
		if(btnlist.size() > 2){
			builder.setNeutralButton(btnlist.get(2).attr(ATTR_TEXT), ActionHelper.parseActionForDialog(btnlist.get(2).attr(ATTR_ON_CLICK), session));
		}
	}

	private static int parseColor(org.jsoup.nodes.Element element) {
		try {
			String color = element.attr( ATTR_TAG_TEXT_COLOR);
			// A missing textcolor, or one that cannot be parsed, falls back to opaque black.
			if (color == null) {
				return Color.parseColor("#ff000000");
			} else {
				//While parsing simple colors, e.x. #FFF, we have to apply some changes to the string
				if (color.length() == 4 && color.startsWith("#")) {
					// Short hex is widened: "#F0A" becomes "#FF00AA".
					color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
				}
				return Color.parseColor(color);
			}
		} catch (Exception ignored) {
			return Color.parseColor("#ff000000");
		}
	}
	public static SimpleDialog parseDialog(org.jsoup.nodes.Element element, ZennovikSession session){
		final SimpleDialog dialog = new SimpleDialog();
		dialog.setSession(session);
		AlertDialog.Builder builder = new AlertDialog.Builder(session.getContext());
		String text = parseText(element) ;
		builder.setMessage(text) ;
		builder.setTitle(parseTitle(element));

		// The buttons are parsed before the dialog is created, so they reach the dialog that is built.
		parseButton(builder, element, session) ;
		dialog.dialogWrapper = new ZennovikBaseAlertDialogWrapper(builder.create(), dialog);
		dialog.init(dialog.dialogWrapper.dialog, element) ;
		dialog.afterInit(dialog.dialogWrapper.dialog, element) ;
		return  dialog ;
	}
	public static String parseText(org.jsoup.nodes.Element element){
		return element.attr(SimpleDialog.ATTR_TEXT);
	}
	public static String parseTitle(org.jsoup.nodes.Element element){
		return element.attr( SimpleDialog.ATTR_TITLE);
	}

	public void cancel() {
		dialogWrapper.dialog.cancel();
	}

	@Override
	public Element findElementById(String elementId) {
		return null;
	}









	@Override
	public android.app.Dialog getDialogWrapper() {
		return (android.app.Dialog) dialogWrapper.dialog;
	}



	@Override
	public void init(android.app.Dialog dialog, org.jsoup.nodes.Element element) {
		// The wrapper holds the dialog given here, also for InputTextDialog, which builds its own.
		this.dialogWrapper = new ZennovikBaseAlertDialogWrapper(dialog, this);
		dialog.setTitle(parseTitle(element));
	}


	@Override
	public void show() {
		dialogWrapper.dialog.show();
		// as Dialog.show: the dismissal runs the dismiss listeners, which end the dialog's session
		addOnDismissListener(new DialogDismissListener(this, 0));
		dialogWrapper.dialog.setOnDismissListener(new DialogDismissListener(this, 1));
	}


	//Constructors
	public SimpleDialog() {
		super();
		setName(NAME);
	}
	//Variable Static
	public static final String NAME = "simpledialog";
	public static final String ELEMENT_NoBUTTON = "nobutton";
	public static final String ELEMENT_YESBUTTON = "yesbutton";

}
