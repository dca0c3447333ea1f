/*
 * Dispatches a script call to an HTTPMap entry point by mode: 0 get, 1 post, 2 put, 3 delete, 4
 * patch. The context and raw arguments are passed through, and the result is returned unchanged.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

public final class HttpMapFunction implements JSCallFunction
{
	public final int mode;
	public final HTTPMap map;
	public final QuickJSContext context;

	public HttpMapFunction(HTTPMap map, QuickJSContext context, int mode)
	{
		this.mode = mode;
		this.map = map;
		this.context = context;
	}

	@Override
	public final Object call(Object args[]) {
		return switch (mode) {
			case 0 -> map.invokeObjectGet(context, args);
			case 1 -> map.invokeObjectPost(context, args);
			case 2 -> map.invokeObjectPut(context, args);
			case 3 -> map.invokeObjectDelete(context, args);
			case 4 -> map.invokeObjectPatch(context, args);
			// Any mode outside 0 to 4, negatives included, sets default options.
			default -> map.invokeObjectSetDefaultOptions(context, args);
		};

	}
}
