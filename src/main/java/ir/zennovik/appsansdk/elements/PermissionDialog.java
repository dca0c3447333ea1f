/*
 * Dialog element that shows the permission layout and asks for every permission listed in its
 * nested permission tags. parseDialog builds the Android dialog with the session's context and
 * keeps the markup. init then turns the tags into Permission objects, and afterInit applies the
 * matching element properties and installs a dismiss listener. show displays the dialog and hands
 * the list to PermissionManager with a result listener that refers back to this dialog. On
 * dismissal the session is destroyed only when this dialog is its parent element. Static accessors
 * give other classes access to the private dialog, markup and map.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.actions.ElementDismissListener;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.dialogs.ZennovikBaseAlertDialogWrapper;
import ir.zennovik.appsansdk.dialogs.ZennovikBaseDialog;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.select.Elements;

public class PermissionDialog extends Dialog implements ParentElement, ZennovikSessionInterface {
	//Local
	private android.app.Dialog dialog;
	private Context context;
	private Button bt_yes;
	private Button bt_no;
	private org.jsoup.nodes.Element parser;
	private HashMap<String, String> map;

	public static final String ATTR_ON_ALLOWED = "onAllowed";


	//Attributes
	private ArrayList<Permission> permissions;
	private String text;

	//Element Children
	private static final String ELEMENT_PERMISSION = "permission";

	public static HashMap getMap(PermissionDialog dialog) {
		return dialog.map;
	}

	public static void handleDismiss(PermissionDialog dialog, DialogInterface dialogInterface) {
		dialog.onDialogDismissed(dialogInterface);
	}

	private void onDialogDismissed(DialogInterface dialogInterface) {
		onDestroy();
		// If another element is the session's parent, the session stays alive after this dialog
		// closes.
		if (session.getParentElement() == this)
			session.destroy();
	}

	public static android.app.Dialog getDialog(PermissionDialog dialog) {
		return dialog.dialog;
	}

	public static org.jsoup.nodes.Element getParser(PermissionDialog dialog) {
		return dialog.parser;
	}

	//Static Methods
	public static PermissionDialog parseDialog(org.jsoup.nodes.Element element, ZennovikSession zennovikSession){
		final PermissionDialog dialog = new PermissionDialog();
		dialog.setSession(zennovikSession);
		final android.app.Dialog dialog1 = new ZennovikBaseDialog(zennovikSession.getContext(), dialog);
		dialog.context = zennovikSession.getContext();
		dialog1.setContentView(ResourceIds.layout.dialog_permission_acquirement);
		// Touching outside the dialog does not cancel it, so it closes only through its own
		// actions or the code.
		dialog1.setCanceledOnTouchOutside(false);
		dialog.dialog = dialog1;

		dialog.setDialogWrapper(new ZennovikBaseAlertDialogWrapper(dialog1, dialog));
		dialog.parser = element;
		dialog.init(dialog.dialog, dialog.parser);
		dialog.afterInit(dialog.dialog, dialog.parser);
		return dialog;
	}

	private ArrayList<Permission> parsePermissions(org.jsoup.nodes.Element parser) {
		ArrayList<Permission> permissions = new ArrayList<>();
		// select also matches permission tags nested at any depth, and each one becomes a
		// Permission that shares this dialog's session, in document order.
		final Elements permissionTags = parser.select(ELEMENT_PERMISSION);
		for(org.jsoup.nodes.Element permissionTag:permissionTags){
			if(permissionTag.tagName().equalsIgnoreCase("permission")){
				permissions.add(Permission.parsePermission(permissionTag, session));
			}
		}
		return permissions;
	}

	public static void setMap(PermissionDialog dialog, HashMap map) {
		dialog.map = map;
	}

	@Override
	public void afterInit(android.app.Dialog dialog, org.jsoup.nodes.Element element){
		final List<ElementProperty> elementProperties = Zennovik.getInstance().getElementProperties();
		for (ElementProperty elementProperty:elementProperties){
			// A property applies only when it is registered under this element's name
			// ("permissionDialog", set in the constructor) and the tag carries that property's
			// attribute.
			if(elementProperty.getName().equals(this.getName()))
			{
				if(element.hasAttr(elementProperty.getPropertyName()))
				{
					elementProperty.onElementCreated(this,element,dialog);
				}
			}
		}
		// This is set after the properties are applied, and Android keeps one dismiss listener per
		// dialog, so it replaces any dismiss listener a property may have set.
		dialog.setOnDismissListener(new ElementDismissListener(1, this));
	}

	public void cancel() {
		dialog.cancel();
	}

	@Override
	public Element findElementById(String elementId) {
		// The permission tags are not exposed as child elements: this returns null, the count is 0
		// and the list is empty.
		return null;
	}


	@Override
	public int getChildCount() {
		return 0;
	}




	@Override
	public ArrayList<Element> getChildren() {
		return new ArrayList<Element>();
	}

	@Override
	public ParentElement getCurrentParentElement() {
		return null;
	}

	@Override
	public List<ExtendedRunnable> getOnBack() {
		return null;
	}

	@Override
	public ViewGroup getViewGroup() {
		return null;
	}

	@Override
	public void init(android.app.Dialog dialog, org.jsoup.nodes.Element element) {
		this.dialog = dialog;
		permissions = parsePermissions(element);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onUpdate(JSONObject jsonObject) {
		super.onUpdate(jsonObject);
	}


	@Override
	public void show() {
		dialog.show();
		// The request starts only after the dialog is visible, and it uses the dialog's own
		// context.
		PermissionManager.getInstance().getPermissions(permissions,new PermissionResultListener(this), dialog.getContext());
	}


	@Override
	public void updateVariables(JSONObject jsonObject) {

	}

	//Constructors
	public PermissionDialog(){
		super();
		setName(NAME);
	}
	//Variables Static
	public static final String NAME = "permissionDialog";

}
