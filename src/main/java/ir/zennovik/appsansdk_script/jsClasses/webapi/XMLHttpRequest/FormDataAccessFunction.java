/*
 * Implements the query and removal methods of a script FormData, with one Java callable per
 * method, each fixed at construction to a mode and bound to the FormData it serves. call checks
 * the script arguments for that mode and then delegates to the FormData's delete, get, getAll or
 * has. For any other mode it walks every stored value itself to run a forEach callback.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

public final class FormDataAccessFunction implements JSCallFunction
{
	/**
	 * 0 is delete, 1 get, 2 getAll and 3 has; any other value runs forEach.
	 */
	public final int mode;
	public final QuickJSContext context;
	public final FormData data;

	public FormDataAccessFunction(QuickJSContext context, FormData data, int mode)
	{
		this.mode = mode;
		this.context = context;
		this.data = data;
	}

	@Override
	public final Object call(Object args[])
	{

		switch (mode){
			case 0:{
				// Modes 0 to 3 each take exactly one argument, a string field name.
				if(args.length != 1){
					context.throwJSException("Invalid number of arguments in FormData.delete()");
				}
				if(!(args[0] instanceof String)){
					context.throwJSException("Invalid argument type in FormData.delete()");
				}
				String name = (String) args[0];
				data.delete(name);
				break;

			}
			case 1:{
				if(args.length != 1){
					context.throwJSException("Invalid number of arguments in FormData.get()");
				}
				if(!(args[0] instanceof String)){
					context.throwJSException("Invalid argument type in FormData.get()");
				}
				String name = (String) args[0];
				return data.get(name);

			}
			case 2:{
				if(args.length != 1){
					context.throwJSException("Invalid number of arguments in FormData.getAll()");
				}
				if(!(args[0] instanceof String)){
					context.throwJSException("Invalid argument type in FormData.getAll()");
				}
				String name = (String) args[0];
				return data.getAll(name);

			}
			case 3:{
				if(args.length != 1){
					context.throwJSException("Invalid number of arguments in FormData.has()");
				}
				if(!(args[0] instanceof String)){
					context.throwJSException("Invalid argument type in FormData.has()");
				}
				String name = (String) args[0];
				return data.has(name);

			}
			default:{
				// forEach takes a callback, either a Java JSCallFunction or a script function,
				// plus an optional JSObject used as this for script callbacks.
				if(args.length < 1 || args.length > 2){
					context.throwJSException("Invalid number of arguments in FormData.forEach()");
				}
				if(!(args[0] instanceof JSCallFunction) && !(args[0] instanceof JSFunction)){
					context.throwJSException("Invalid argument type in FormData.forEach()");
				}
				if(args.length == 2){
					if(!(args[1] instanceof JSObject))
						context.throwJSException("Invalid argument type in FormData.forEach()");
				}
				JSObject object = null;
				if(args.length == 2){
					object = (JSObject) args[1];
				}
				// Every value of every field is visited, text and file alike; the form's own methods and deleted fields are not.
				JSArray names = FormData.getJSObject(data).getNames();
				for(int i = 0; i < names.length(); i++){
					String name = (String) names.get(i);
					// getAll flattens repeated fields, so a name appended twice calls the callback
					// twice, each time with (value, name) in that order.
					for(Object value : data.getAll(name)){
						if(value instanceof JSFunction) continue;
						Object jsFunction = args[0];
						// A Java callback receives no thisArg, even when one was given.
						if(jsFunction instanceof JSCallFunction){
							((JSCallFunction)jsFunction).call(value, name);
						}else if(object != null){
							// the script function's own call() gives it the thisArg as this
							((JSFunction)jsFunction).getJSFunction("call").call(object, value, name);
						}else{
							((JSFunction)jsFunction).call(value, name);
						}
					}
				}

			}

		}
		// delete and forEach both return null to the script.
		return null;
	}
}
