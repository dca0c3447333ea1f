/*
 * Finds resources in the renderer's parsed document by key: each getter selects the first element
 * of its tag whose id equals the key, returns null when there is none, and otherwise parses it
 * with the given session.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.elements.resources.Template;
import ir.zennovik.appsansdk.elements.resources.Value;
import ir.zennovik.appsansdk.elements.resources.drawable.Drawable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.jsoup.nodes.Element;

public class ResourceAccessor {

	ZennovikRenderer renderer;
	
	public ResourceAccessor(ZennovikRenderer renderer){
		this.renderer=renderer;
	}


	public Drawable getDrawable(String key, ZennovikSession session){
		// The key becomes part of a CSS selector, e.g. key logo gives drawable#logo.
		Element element=renderer.getDoc().selectFirst("drawable#"+key);
		if(element==null)
			return null;

		return Drawable.parseDrawable(element,session);
	}

	public Template getTemplate(String key, ZennovikSession session){
		Element element=renderer.getDoc().selectFirst("template#"+key);
		if(element==null)
			return null;
		return Template.parseTemplate(element,session);
	}

	public Value getValue(String key, ZennovikSession session){
		Element element=renderer.getDoc().selectFirst("value#"+key);
		if(element==null)
			return null;

		return Value.parseValue(element,session);
	}

}
