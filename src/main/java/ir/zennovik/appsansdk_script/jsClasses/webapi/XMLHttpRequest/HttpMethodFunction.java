/*
 * Dispatches calls bound to a fixed target, name and options to HTTPMap's body-carrying methods by
 * mode: 0 post, 1 put, and any other value patch. The raw script arguments are passed through.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSCallFunction;

public final class HttpMethodFunction implements JSCallFunction
{
	public final int mode;
	public final HTTPMap map;
	public final Object target;
	public final String name;
	public final HTTPMap.HttpOptions options;


	public HttpMethodFunction(HTTPMap map, Object target, String name, HTTPMap.HttpOptions options, int mode)
	{
		this.mode = mode;
		this.map = map;
		this.target = target;
		this.name = name;
		this.options = options;
	}

	@Override
	public final Object call(Object args[]) {
		switch (mode) {
			case 0 -> {
				return map.invokePost(target, name, options, args);
			}
			case 1 -> {
				return map.invokePut(target, name, options, args);
			}
			// Every mode other than 0 and 1 falls through to patch.
			default -> {
				return map.invokePatch(target, name, options, args);
			}

		}

	}
}
