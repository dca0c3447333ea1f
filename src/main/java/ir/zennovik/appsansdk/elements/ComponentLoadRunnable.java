/*
 * Renders a component's fetched markup and then runs its onloaded actions. ComponentRepoCallback
 * posts it to the main looper once the repository finds the markup, so the rendering and actions
 * below run on the UI thread. It uses the callback's component and session to reach the renderer.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.utils.AttributeSet;

public final class ComponentLoadRunnable implements Runnable
{
	public final ComponentRepoCallback callback;
	public final String html;
	public final AttributeSet attr;
	public ComponentLoadRunnable(ComponentRepoCallback callback, String html, AttributeSet attr)
	{
		this.callback = callback;
		this.html = html;
		this.attr = attr;
	}


	@Override
	public void run()
	{
		// Attributes are applied to the parsed document before rendering, so the rendered views
		// already carry the component's attribute values.
		org.jsoup.nodes.Document document = callback.component.session.
				getRenderer().createComponentDoc(html);
		Component.applyComponentAttributes(document, callback.component);
		callback.component.session.getRenderer().renderComponent(
				document, callback.component);

		// The onloaded actions run only after rendering, so they can see the finished component;
		// null runnables from the parser are skipped.
		if(attr.hasAttr("onloaded"))
		{
			String action = attr.attr("onloaded");
			for(ExtendedRunnable runnable : ActionHelper.parseActionsAsRunnables(
					action, callback.component.getSession(), callback.component))
			{
				if(runnable != null)
				{
					runnable.run();
				}
			}
		}
	}
}
