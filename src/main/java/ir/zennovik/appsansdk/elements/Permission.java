/*
 * Builds a permission element from a markup tag, reading its "request" string and "required" flag
 * and deriving a numeric type from the request through PermissionManager. The rest is plain state:
 * the request id and result listener are set from outside, and the value is kept as a raw string
 * and returned wrapped as a VariableValue.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class Permission extends Element {
	//Local
	private PermissionManager.ResultReadyListener readyListener;
	private boolean required;
	private String request;
	private int requestId;
	private int type;


	//Attributes







	private String value;

	private static final String ATTR_TAG_REQUIERD = "required" ;
	private static final String ATTR_TAG_REQUEST = "request" ;

	//Static Methods
	public static Permission parsePermission(org.jsoup.nodes.Element element, ZennovikSession session) {
		// The session is set first, then init and afterInit both run on the same tag.
		Permission permission = new Permission();
		permission.setSession(session);
		permission.init(element);
		permission.afterInit(element);
		return permission;
	}

	private String parseRequest(org.jsoup.nodes.Element element) {
		// A tag without "request" yields null, and init passes that null on to getPermissionType.
		if (element.hasAttr(ATTR_TAG_REQUEST))
			return element.attr(ATTR_TAG_REQUEST);
		return null;
	}

	private boolean parseRequired(org.jsoup.nodes.Element element) {
		if (element.hasAttr(ATTR_TAG_REQUIERD)){
			String s = element.attr(ATTR_TAG_REQUIERD);
			// Only "true" in any letter case counts, so "yes" or "1" give false.
			return s.equalsIgnoreCase("true");
		}
		return false;
	}


	//Getters
	public PermissionManager.ResultReadyListener getReadyListener() {
		return readyListener;
	}
	public String getRequest() {
		return request;
	}
	public int getRequestId() {
		return requestId;
	}
	public int getType() {
		return type;
	}
	@Override
	public VariableValue<String> getValue() {
		// A new wrapper is made on each call, and value stays null until setValue is called.
		return VariableValue.fromString(value);
	}
	@Override
	public void init(org.jsoup.nodes.Element element){
		super.init(element);
		request = parseRequest(element);
		required = parseRequired(element);
		// The type is derived once, here; a later setRequest does not recompute it.
		type = PermissionManager.getPermissionType(request);
	}
	public boolean isRequired() {
		return required;
	}

	//Setters
	public void setReadyListener(PermissionManager.ResultReadyListener readyListener) {
		this.readyListener = readyListener;
	}
	public void setRequest(String request) {
		this.request = request;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValue(String value) {
		this.value = value;
	}

	//Variables
	private String NAME = "Permission";

}
