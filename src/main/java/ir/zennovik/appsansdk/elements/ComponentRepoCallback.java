/*
 * Receives the result of a component repository lookup for one named component. On success it
 * hands the markup to a ComponentLoadRunnable on the main thread. On a not-found or failure
 * result, it runs the component's onfailure actions, giving each one a JSON object that carries
 * the name, an error message and a code.
 */
package ir.zennovik.appsansdk.elements;

import android.os.Handler;
import android.os.Looper;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.component.ComponentRepo;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.utils.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentRepoCallback implements ComponentRepo.RepoResponse
{
	public final Component component;
	public final AttributeSet attr;
	public final String name;
	public ComponentRepoCallback(Component component, AttributeSet attr, String name)
	{
		this.component = component;
		this.attr = attr;
		this.name = name;
	}

	@Override
	public void onFound(String name, String html)
	{
		// A fresh Handler on the main looper is used so rendering happens on the UI thread
		// whatever thread the repository answers on.
		new Handler(Looper.getMainLooper()).post(new ComponentLoadRunnable(this, html, attr));
	}

	@Override
	public void onNotFound(String name)
	{
		// Unlike onFound, this runs the actions on the calling thread; without an onfailure
		// attribute the miss is silently ignored.
		if(attr.hasAttr("onfailure"))
		{
			String action = attr.attr("onfailure");
			for(ExtendedRunnable runnable : ActionHelper.parseActionsAsRunnables(
					action, component.getSession(), component))
			{
				if(runnable != null)
				{
					// A new JSON object is built for each runnable, so no two actions share the
					// same data instance.
					JSONObject response = new JSONObject();
					try
					{
						// This uses the name passed to onNotFound, while onFailure uses the name
						// given to the constructor.
						response.put("name", name);
						response.put("error", "component not found");
						response.put("errorCode", 404);
					} catch(JSONException e)
					{
						throw new RuntimeException(e);
					}
					runnable.setData(VariableValue.fromJSONObject(response));
					runnable.run();
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable throwable)
	{
		if(attr.hasAttr("onfailure"))
		{
			String action = attr.attr("onfailure");
			for(ExtendedRunnable runnable : ActionHelper.parseActionsAsRunnables(
					action, component.getSession(), component))
			{
				if(runnable != null)
				{
					JSONObject response = new JSONObject();
					try
					{
						response.put("name", name);
						// If the throwable has no message, org.json drops the error key instead of
						// storing null, so actions may see only name and errorCode 500.
						response.put("error", throwable.getMessage());
						response.put("errorCode", 500);
					} catch(JSONException e)
					{
						throw new RuntimeException(e);
					}
					runnable.setData(VariableValue.fromJSONObject(response));
					runnable.run();
				}
			}
		}
	}
}
