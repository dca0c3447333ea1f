/*
 * Dispatches calls bound to a fixed name and options, with no target, to HTTPMap by mode: 0
 * delete, and any other value get. The raw script arguments are passed through and the result
 * returned unchanged.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSCallFunction;

public final class HttpRequestFunction implements JSCallFunction
{
	public final int mode;
	public final HTTPMap map;
	public final String name;
	public final HTTPMap.HttpOptions options;


	public HttpRequestFunction(HTTPMap map, String name, HTTPMap.HttpOptions options, int mode)
	{
		this.mode = mode;
		this.map = map;
		this.name = name;
		this.options = options;
	}

	@Override
	public final Object call(Object args[]) {
		switch (mode) {
			case 0 ->{
				return map.invokeDelete(name, options, args);
			} default -> {
				return map.invokeGet(name, options, args);
			}

		}

	}
}
